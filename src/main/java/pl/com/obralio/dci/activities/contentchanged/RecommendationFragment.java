/*
 * Shows the title, channel and description of a programme passed in as JSON in the
 * "recommendation" argument. The entry is parsed when the view is created, so the fragment can't
 * show anything without that argument.
 */
package pl.com.obralio.dci.activities.contentchanged;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import dagger.android.support.AndroidSupportInjection;
import json.ObjectMapperFactory;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.domain.EpgEntry;

/**
 * A programme recommended while commercials run (the "recommendation" argument, an EpgEntry as JSON).
 */
public class RecommendationFragment extends Fragment {
    public RecommendationFragment() {
        super(R.layout.fragment_recommendation);
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, the same order the other fragments here use.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EpgEntry entry;
        try {
            // A fresh mapper from ObjectMapperFactory reads the argument. requireArguments throws
            // when the fragment has no arguments, and bad JSON ends as an IllegalArgumentException
            // wrapping the IOException.
            entry = ObjectMapperFactory.create().readValue(requireArguments().getString("recommendation"), EpgEntry.class);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        ((TextView) view.findViewById(R.id.recommendationTitle)).setText(entry.getContent().getTitle());
        ((TextView) view.findViewById(R.id.recommendationChannel))
                .setText(getString(R.string.recommendation_channel, entry.getChannel().getName(), entry.getChannel().getLcn()));
        ((TextView) view.findViewById(R.id.recommendationDescription)).setText(entry.getContent().getDescription());
    }
}
