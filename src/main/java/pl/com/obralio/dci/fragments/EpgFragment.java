package pl.com.obralio.dci.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import activities.epg.ChannelAdapter;
import activities.epg.ContentAdapter;
import app.epg.EpgViewModel;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * The EPG as a channel column beside pages of programmes.
 */
public class EpgFragment extends Fragment {
    @Inject
    public ChannelAdapter channelAdapter;

    @Inject
    public ContentAdapter contentAdapter;

    @Inject
    public ViewModelFactory<EpgViewModel> viewModelFactory;

    public EpgFragment() {
        super(R.layout.fragment_epg);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
