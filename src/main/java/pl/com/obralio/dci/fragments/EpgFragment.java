/*
 * Builds the EPG screen: a channel column from the injected ChannelAdapter beside a ViewPager of
 * EpgPageFragment pages. Selecting a page passes its index to EpgViewModel. The view model's
 * channel and content LiveData refill the two injected adapters whenever they report success.
 */
package pl.com.obralio.dci.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import activities.epg.ChannelAdapter;
import activities.epg.ContentAdapter;
import app.epg.EpgViewModel;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.epg.EpgPageFragment;
import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * The EPG as a channel column beside pages of programmes, one page a half hour from now on (the shared ContentAdapter
 * shows the selected page's programmes).
 */
public class EpgFragment extends Fragment {
    /** The half hours that can be paged to: a day. */
    private static final int PAGES = 48;

    @Inject
    public ChannelAdapter channelAdapter;

    @Inject
    public ContentAdapter contentAdapter;

    @Inject
    public ViewModelFactory<EpgViewModel> viewModelFactory;

    public EpgViewModel viewModel;

    public EpgFragment() {
        super(R.layout.fragment_epg);
    }

    @Override
    public void onAttach(Context context) {
        // Injection must come before super.onAttach so that the adapters and the factory are set
        // before onViewCreated runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same EpgViewModel survives configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(EpgViewModel.class);
        RecyclerView channels = view.findViewById(R.id.channels);
        channels.setLayoutManager(new LinearLayoutManager(requireContext()));
        channels.setAdapter(channelAdapter);
        ViewPager pages = view.findViewById(R.id.pages);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. getItem ignores its
        // position, so every page is a plain EpgPageFragment, and what it shows follows the
        // position sent to the view model.
        pages.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return new EpgPageFragment();
            }

            @Override
            public int getCount() {
                // 48 pages cover positions 0 to 47: a whole day in half hours.
                return PAGES;
            }
        });
        // ViewPager calls onPageSelected only when the page changes, not for page 0 when it is
        // first shown.
        pages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewModel.setPosition(position);
            }
        });
        // Observing with the view's lifecycle removes the observer when the view is destroyed, so
        // a recreated view does not register twice. Loading, empty and error responses are
        // ignored, and the last list stays on screen.
        viewModel.getChannels().observe(getViewLifecycleOwner(), response -> {
            if (response instanceof Response.ResponseSuccess) {
                channelAdapter.setChannels(response.getData());
                // The programme rows follow the channel column.
                contentAdapter.notifyDataSetChanged();
            }
        });
        // Same rule here: only ResponseSuccess replaces the programmes.
        viewModel.getContents().observe(getViewLifecycleOwner(), response -> {
            if (response instanceof Response.ResponseSuccess) {
                contentAdapter.setContents(response.getData());
            }
        });
    }
}
