package pl.com.obralio.dci.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentFactory;

import javax.inject.Inject;

/**
 * The base of the app's screens: each is injected (AndroidInjection.inject) before it calls onCreate here, which
 * gives the fragment manager the app's FragmentFactory.
 */
public abstract class AbstractActivity extends AppCompatActivity {
    @Inject
    public FragmentFactory deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().setFragmentFactory(deviceManager);
        super.onCreate(savedInstanceState);
    }

    /** Starts the screen of the given class. */
    public void openActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
