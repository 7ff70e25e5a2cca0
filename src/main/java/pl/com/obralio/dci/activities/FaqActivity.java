/*
 * A static screen made of its layout; Up is handled by MenuScreenActivity.
 */
package pl.com.obralio.dci.activities;

import pl.com.obralio.dci.R;

/**
 * The frequently asked questions: what the app is and how to use it.
 */
public class FaqActivity extends MenuScreenActivity {
    public FaqActivity() {
        super(R.layout.activity_faq);
    }
}
