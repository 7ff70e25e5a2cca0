/*
 * Gives every screen injection and fragment creation through the graph before the platform
 * restores any fragments.
 */
package pl.com.obralio.dci.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentFactory;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * The base of the app's screens: it injects the screen (unless the screen did so itself before calling onCreate here)
 * and gives the fragment manager the app's FragmentFactory.
 */
public abstract class AbstractActivity extends AppCompatActivity {
    @Inject
    public FragmentFactory fragmentFactory;

    public AbstractActivity() {
    }

    /** A screen that shows the given layout. */
    protected AbstractActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass may inject itself before calling this onCreate; the null check keeps
        // injection to a single call.
        if (fragmentFactory == null) {
            AndroidInjection.inject(this);
        }
        // Must come before super.onCreate, because that call recreates saved fragments, and they
        // should be built by the injected factory.
        getSupportFragmentManager().setFragmentFactory(fragmentFactory);
        super.onCreate(savedInstanceState);
    }

    /** Starts the screen of the given class. */
    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
