package pl.com.obralio.dci.activities.contentchanged;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;

/**
 * A programme recommended while commercials run (the "recommendation" argument, an EpgEntry as JSON).
 */
public class RecommendationFragment extends Fragment {
    public RecommendationFragment() {
        super(R.layout.fragment_recommendation);
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}
