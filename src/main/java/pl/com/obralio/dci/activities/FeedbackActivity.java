package pl.com.obralio.dci.activities;

import pl.com.obralio.dci.R;

/**
 * Sends the user's feedback.
 */
public class FeedbackActivity extends AbstractActivity {
    public FeedbackActivity() {
        super(R.layout.activity_feedback);
    }
}
