/*
 * Gives all three TextWatcher callbacks empty bodies, so a subclass overrides only the callback it
 * needs and the other two do nothing when the text changes.
 */
package pl.com.obralio.dci.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that does nothing until a subclass overrides what it needs (in Java, so that Kotlin subclasses may take
 * the text as nullable or not).
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
