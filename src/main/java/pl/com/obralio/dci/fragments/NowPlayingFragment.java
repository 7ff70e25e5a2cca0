/*
 * Shows the current room's playing entry from NowPlayingViewModel: its title, channel, times,
 * episode and cover. Each new LiveData value rewrites every field, so nothing from an earlier
 * entry lingers on screen.
 */
package pl.com.obralio.dci.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import app.epg.NowPlayingViewModel;
import dagger.android.support.AndroidSupportInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.epg.v2.EpgAdapter;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.EmbeddableContent;
import pl.com.obralio.dci.domain.PlaylistEntry;

/**
 * What plays now in the current room: the programme on its current channel, with its cover and times.
 */
public class NowPlayingFragment extends Fragment {
    @Inject
    public ViewModelFactory<NowPlayingViewModel> viewModelFactory;

    public NowPlayingFragment() {
        super(R.layout.fragment_now_playing);
    }

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach, so viewModelFactory exists by the time onViewCreated
        // runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NowPlayingViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(NowPlayingViewModel.class);
        // A null entry reaches show too, and show treats it as nothing playing.
        viewModel.getNowPlaying().observe(getViewLifecycleOwner(), entry -> show(view, entry));
    }

    private void show(View view, PlaylistEntry entry) {
        // content is null both when there is no entry and when the entry has no content; the two
        // cases get different titles below.
        EmbeddableContent content = entry == null ? null : entry.getContent();
        TextView title = view.findViewById(R.id.contentTitle);
        // No entry shows notification_no_content, and an entry without content shows no_data. The
        // channel, times and episode lines below fall back to empty text; season 2, episode 5
        // reads S2 E5.
        title.setText(entry == null ? getString(R.string.notification_no_content) : content == null ? getString(R.string.no_data) : content.getTitle());
        ((TextView) view.findViewById(R.id.channelName)).setText(entry == null ? "" : entry.getChannel().getName());
        ((TextView) view.findViewById(R.id.contentTimes)).setText(entry == null || entry.getStartDate() == null || entry.getEndDate() == null
                ? "" : EpgAdapter.times(entry.getStartDate(), entry.getEndDate()));
        ((TextView) view.findViewById(R.id.contentEpisode)).setText(content == null || content.getSeason() == null
                ? "" : "S" + content.getSeason() + " E" + content.getEpisode());
        ImageView cover = view.findViewById(R.id.cover);
        // Glide.with(this) ties the load to this fragment's lifecycle, and the placeholder shows
        // while the cover loads. With no cover, the placeholder is set directly, which replaces
        // the previous entry's image.
        if (content != null && content.getCover() != null) {
            Glide.with(this).load(content.getCover()).placeholder(R.drawable.cover_placeholder).into(cover);
        } else {
            cover.setImageResource(R.drawable.cover_placeholder);
        }
    }
}
