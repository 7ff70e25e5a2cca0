/*
 * Provides an editable text field whose input connection reports each call from the input method
 * to an optional second InputConnection, the interceptor, which can be set, replaced or cleared at
 * any time through setInterceptor. Calls that change text, selection, composing state or batch
 * state go to the interceptor first and then to the field. The field's result is what the input
 * method receives. Query calls work the other way round: the interceptor's answer is used when it
 * gives one, and the field answers when the interceptor returns null (or -1 for caps mode) or none
 * is set.
 */
package pl.com.obralio.dci.remote.smarttv;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public final class RemoteEditText extends AppCompatEditText {
  /**
   * Read afresh on each input call, so replacing or clearing it affects the very next event; while
   * it is null, events reach only the field.
   */
  public InputConnection interceptor;

  public RemoteEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final InputConnection getInterceptor() {
    return interceptor;
  }

  public final void setInterceptor(InputConnection interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    // The field's own connection becomes the wrapper's target; passing false makes the wrapper
    // immutable, so setTarget cannot later point it at another connection.
    InputConnection ic = super.onCreateInputConnection(outAttrs);
    // Every input event is mirrored to the interceptor before the field handles it itself.
    InputConnection wrapper = new InputConnectionWrapper(ic, false) {
      public boolean commitCompletion(CompletionInfo info) {
        // The copy into a local means a setInterceptor call between the null check and the use
        // cannot turn the checked reference null; every method below repeats this pattern.
        final InputConnection target = interceptor;
        if (target != null)
          target.commitCompletion(info);
        // The interceptor's boolean is discarded here and in the other mutating calls; only the
        // field decides what the input method is told.
        return super.commitCompletion(info);
      }

      public boolean commitText(CharSequence text, int newCursorPosition) {
        final InputConnection target = interceptor;
        if (target != null)
          target.commitText(text.toString(), newCursorPosition);
        return super.commitText(text, newCursorPosition);
      }

      public boolean sendKeyEvent(KeyEvent event) {
        final InputConnection target = interceptor;
        if (target != null)
          target.sendKeyEvent(event);
        return super.sendKeyEvent(event);
      }

      public boolean setComposingText(CharSequence text, int newCursorPosition) {
        final InputConnection target = interceptor;
        if (target != null)
          target.setComposingText(text.toString(), newCursorPosition);
        return super.setComposingText(text, newCursorPosition);
      }

      public boolean beginBatchEdit() {
        final InputConnection target = interceptor;
        if (target != null)
          target.beginBatchEdit();
        return super.beginBatchEdit();
      }

      public boolean clearMetaKeyStates(int states) {
        final InputConnection target = interceptor;
        if (target != null)
          target.clearMetaKeyStates(states);
        return super.clearMetaKeyStates(states);
      }

      public boolean commitCorrection(CorrectionInfo correctionInfo) {
        final InputConnection target = interceptor;
        if (target != null)
          target.commitCorrection(correctionInfo);
        return super.commitCorrection(correctionInfo);
      }

      public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        final InputConnection target = interceptor;
        if (target != null)
          target.deleteSurroundingText(beforeLength, afterLength);
        return super.deleteSurroundingText(beforeLength, afterLength);
      }

      public boolean endBatchEdit() {
        final InputConnection target = interceptor;
        if (target != null)
          target.endBatchEdit();
        return super.endBatchEdit();
      }

      public boolean finishComposingText() {
        final InputConnection target = interceptor;
        if (target != null)
          target.finishComposingText();
        return super.finishComposingText();
      }

      public int getCursorCapsMode(int reqModes) {
        // Boxed so that null can mean no interceptor was asked, separate from any int it might
        // return.
        Integer capsMode = null;
        final InputConnection target = interceptor;
        if (target != null) {
          capsMode = target.getCursorCapsMode(reqModes);
        }
        // -1 from the interceptor means it has no answer, so the field decides.
        if (capsMode != null && capsMode.intValue() != -1) {
          // Example: an interceptor returning 0 forces no capitalisation, even where the field
          // would report caps at the cursor.
          return capsMode;
        }
        return super.getCursorCapsMode(reqModes);
      }

      public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        final InputConnection target = interceptor;
        if (target != null) {
          ExtractedText extractedText = target.getExtractedText(request, flags);
          // A null from the interceptor falls back to the field's extracted text; a non-null one
          // goes to the input method unchanged.
          if (extractedText != null) {
            return extractedText;
          }
        }
        return super.getExtractedText(request, flags);
      }

      public CharSequence getSelectedText(int flags) {
        final InputConnection target = interceptor;
        if (target != null) {
          CharSequence selectedText = target.getSelectedText(flags);
          if (selectedText != null) {
            return selectedText;
          }
        }
        return super.getSelectedText(flags);
      }

      public CharSequence getTextAfterCursor(int n, int flags) {
        final InputConnection target = interceptor;
        if (target != null) {
          CharSequence textAfterCursor = target.getTextAfterCursor(n, flags);
          if (textAfterCursor != null) {
            return textAfterCursor;
          }
        }
        return super.getTextAfterCursor(n, flags);
      }

      public CharSequence getTextBeforeCursor(int n, int flags) {
        final InputConnection target = interceptor;
        if (target != null) {
          // Example: if the interceptor returns "abc" for getTextBeforeCursor(3, 0), the input
          // method sees abc whatever the field holds.
          CharSequence textBeforeCursor = target.getTextBeforeCursor(n, flags);
          if (textBeforeCursor != null) {
            return textBeforeCursor;
          }
        }
        return super.getTextBeforeCursor(n, flags);
      }

      public boolean performContextMenuAction(int id) {
        final InputConnection target = interceptor;
        if (target != null)
          target.performContextMenuAction(id);
        return super.performContextMenuAction(id);
      }

      public boolean performEditorAction(int actionCode) {
        final InputConnection target = interceptor;
        if (target != null)
          target.performEditorAction(actionCode);
        // Editor actions reach the interceptor before the field runs its own action handling.
        return super.performEditorAction(actionCode);
      }

      public boolean performPrivateCommand(String action, Bundle data) {
        final InputConnection target = interceptor;
        if (target != null)
          target.performPrivateCommand(action, data);
        return super.performPrivateCommand(action, data);
      }

      public boolean reportFullscreenMode(boolean enabled) {
        final InputConnection target = interceptor;
        if (target != null)
          target.reportFullscreenMode(enabled);
        return super.reportFullscreenMode(enabled);
      }

      public boolean requestCursorUpdates(int cursorUpdateMode) {
        final InputConnection target = interceptor;
        if (null != target)
          target.requestCursorUpdates(cursorUpdateMode);
        return super.requestCursorUpdates(cursorUpdateMode);
      }

      public boolean setComposingRegion(int start, int end) {
        final InputConnection target = interceptor;
        if (null != target)
          target.setComposingRegion(start, end);
        // Ranges are passed through as given, with no check against the field's text length.
        return super.setComposingRegion(start, end);
      }

      public boolean setSelection(int start, int end) {
        final InputConnection target = interceptor;
        if (null != target)
          target.setSelection(start, end);
        return super.setSelection(start, end);
      }
    };
    return wrapper;
  }
}
