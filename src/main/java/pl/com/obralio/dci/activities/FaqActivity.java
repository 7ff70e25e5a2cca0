package pl.com.obralio.dci.activities;

import pl.com.obralio.dci.R;

/**
 * The frequently asked questions.
 */
public class FaqActivity extends AbstractActivity {
    public FaqActivity() {
        super(R.layout.activity_faq);
    }
}
