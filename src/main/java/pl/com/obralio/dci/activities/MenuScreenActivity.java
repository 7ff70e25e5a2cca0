/*
 * Base for the screens opened from the home screen's menu; it adds the Up arrow and makes it close
 * the screen.
 */
package pl.com.obralio.dci.activities;

import android.os.Bundle;

/**
 * A screen that the home screen's menu opens: the action bar's Up closes it, back to the home screen.
 */
public abstract class MenuScreenActivity extends AbstractActivity {
    protected MenuScreenActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes, so the home screen underneath shows again rather than a new copy of
        // it.
        finish();
        return true;
    }
}
