/*
 * Shows the active profile's name and lets the user sign out. The injected factory supplies a
 * UserProfileViewModel, and only its UserProfileRepository is used. The name comes from a
 * subscription that opens in onViewCreated and is disposed in onDestroyView. The sign-out button
 * calls signOut on the repository and then restarts DispatcherActivity in a fresh task.
 */
package pl.com.obralio.dci.activities.settings.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.epg.UserProfileViewModel;
import dagger.android.support.AndroidSupportInjection;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.DispatcherActivity;
import pl.com.obralio.dci.di.ViewModelFactory;
import sync.UserProfileRepository;

/**
 * Who is signed in, and signing out, which goes back to the start.
 */
public class ProfileFragment extends Fragment {
    @Inject
    public ViewModelFactory<UserProfileViewModel> viewModelFactory;

    /**
     * Holds the name subscription only between onViewCreated and onDestroyView, so the old
     * TextView gets no updates once its view is gone.
     */
    private Disposable username;

    public ProfileFragment() {
        super(R.layout.fragment_profile);
    }

    @Override
    public void onAttach(Context context) {
        // Injection has to come before super.onAttach so that viewModelFactory is already set when
        // onViewCreated uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        UserProfileRepository profiles = new ViewModelProvider(this, viewModelFactory).get(UserProfileViewModel.class)
                .getUserProfileRepository();
        TextView output = view.findViewById(R.id.outputUsername);
        // observeOn hands every emission to the main thread, which is the only thread allowed to
        // change the TextView.
        username = profiles.activeProfile().observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> output.setText(profile.getName()));
        view.findViewById(R.id.btnSignOut).setOnClickListener(v -> {
            profiles.signOut();
            // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so Back cannot
            // return here after signing out.
            startActivity(new Intent(requireContext(), DispatcherActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
    }

    @Override
    public void onDestroyView() {
        // Disposed here because the view is gone; the next onViewCreated opens a new subscription.
        username.dispose();
        super.onDestroyView();
    }
}
