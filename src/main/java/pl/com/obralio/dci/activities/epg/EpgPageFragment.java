package pl.com.obralio.dci.activities.epg;

import android.content.Context;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import activities.epg.ContentAdapter;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;

/**
 * One page of programmes beside the channel column.
 */
public class EpgPageFragment extends Fragment {
    @Inject
    public ContentAdapter contentAdapter;

    public EpgPageFragment() {
        super(R.layout.fragment_epg_page);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
