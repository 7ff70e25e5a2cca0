/*
 * Wraps the platform ExtractedText, which carries the text and selection, so the remote's field
 * can start from what the TV already shows.
 */
package app.resources;

import android.view.inputmethod.ExtractedText;

/** The TV shows its keyboard: the remote shows a text field with the TV's current text. */
public final class ShowTextInputEvent implements Event {
    public final ExtractedText extractedText;

    public ShowTextInputEvent(ExtractedText extractedText) {
        this.extractedText = extractedText;
    }
}
