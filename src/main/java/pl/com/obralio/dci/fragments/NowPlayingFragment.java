package pl.com.obralio.dci.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import app.epg.NowPlayingViewModel;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * What plays now in the current room.
 */
public class NowPlayingFragment extends Fragment {
    @Inject
    public ViewModelFactory<NowPlayingViewModel> viewModelFactory;

    public NowPlayingFragment() {
        super(R.layout.fragment_now_playing);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
