package pl.com.obralio.dci.activities;

import android.os.Bundle;

import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;

/**
 * Sends the user's feedback.
 */
public class FeedbackActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }
}
