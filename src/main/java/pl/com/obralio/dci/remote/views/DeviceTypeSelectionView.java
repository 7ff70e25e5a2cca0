/*
 * Shows a choice of remote type by inflating a layout of three buttons into itself and giving each
 * a DeviceTypeClickListener whose index matches that button. Clicks are then reported through the
 * listener stored by setListener. View lookups go through a small lazy cache keyed by id. The
 * infra-red button can be switched on or off, with its icons dimmed while off.
 */
package pl.com.obralio.dci.remote.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import pl.com.obralio.dci.R;
import app.ids.ViewIds;

import callbacks.DeviceTypeSelectionListener;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class DeviceTypeSelectionView extends LinearLayout {
  public DeviceTypeSelectionListener mListener;

  /**
   * Created on first lookup; maps boxed view ids to the views found for them.
   */
  public HashMap cachedViews;

  public DeviceTypeSelectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation has to come first, since the buttons only exist once the layout is attached to
    // this view.
    View.inflate(context, R.layout.view_select_device_type, this);
    ((AppCompatButton) findCachedView(ViewIds.selectSmartTV)).setOnClickListener(new DeviceTypeClickListener(0, this));
    ((AppCompatButton) findCachedView(ViewIds.selectInfraRed)).setOnClickListener(new DeviceTypeClickListener(1, this));
    ((MaterialButton) findCachedView(ViewIds.selectNone)).setOnClickListener(new DeviceTypeClickListener(2, this));
  }

  public final void setListener(DeviceTypeSelectionListener listener) {
    this.mListener = listener;
  }

  public View findCachedView(int id) {
    if (cachedViews == null) {
      cachedViews = new HashMap();
    }
    View view = (View) cachedViews.get(id);
    // A null result is stored, but the next lookup reads null again and searches again, so a
    // missing id is looked up on every call.
    if (view == null) {
      view = findViewById(id);
      cachedViews.put(id, view);
    }
    return view;
  }

  public final void setInfraRedButtonEnabled(boolean enabled) {
    AppCompatButton selectInfraRed = (AppCompatButton) findCachedView(ViewIds.selectInfraRed);
    selectInfraRed.setEnabled(enabled);
    selectInfraRed.setClickable(enabled);
    Drawable[] compoundDrawables = selectInfraRed.getCompoundDrawables();
    for (Drawable drawable : compoundDrawables) {
      if (drawable != null) {
        // Alpha runs from 0 to 255: 255 draws the icons fully opaque, while 100 draws them at
        // about 39% (100 / 255).
        drawable.setAlpha(enabled ? 255 : 100);
      }
    }
  }
}
