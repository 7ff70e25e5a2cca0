/*
 * One page of the programme guide: a vertical list backed by the ContentAdapter from the object
 * graph. Injection in onAttach has to come before onViewCreated reads the adapter.
 */
package pl.com.obralio.dci.activities.epg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import activities.epg.ContentAdapter;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;

/**
 * One page of programmes beside the channel column: the shared ContentAdapter's rows.
 */
public class EpgPageFragment extends Fragment {
    @Inject
    public ContentAdapter contentAdapter;

    public EpgPageFragment() {
        super(R.layout.fragment_epg_page);
    }

    @Override
    public void onAttach(Context context) {
        // Runs before super.onAttach, so contentAdapter is set long before onViewCreated attaches
        // it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView contents = view.findViewById(R.id.contents);
        // A RecyclerView lays out nothing until it has a layout manager; LinearLayoutManager lists
        // the adapter's rows vertically by default.
        contents.setLayoutManager(new LinearLayoutManager(requireContext()));
        contents.setAdapter(contentAdapter);
    }
}
