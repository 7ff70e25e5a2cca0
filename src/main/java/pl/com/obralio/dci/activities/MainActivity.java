/*
 * Hosts the signed-in home screen. onCreate wires the parts in order: a RemoteViewModel from the
 * injected factory feeds the title and the drawer, the drawer toggle takes over the action bar's
 * home button, RemoteService is started, and the bottom tabs swap fragments into fragmentFrame. A
 * message subscription shows toasts until onDestroy disposes it. Drawer item ids are list
 * positions, and that is how a picked item maps back to its VirtualRoom.
 */
package pl.com.obralio.dci.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import javax.inject.Inject;

import app.core.AuthenticationHolder;
import app.core.ConnectionStatus;
import app.core.EmptyMessage;
import app.core.MessageSource;
import app.epg.RemoteViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.epg.v2.EpgFragment;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;
import pl.com.obralio.dci.activities.settings.SettingsActivity;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.fragments.NowPlayingFragment;
import pl.com.obralio.dci.fragments.RemoteFragment;
import pl.com.obralio.dci.rooms.CreateRoomActivity;
import pl.com.obralio.dci.services.RemoteService;

/**
 * The home screen of a signed-in profile: the EPG, now playing and the remote of the current room, whose name the
 * action bar shows, the profile's rooms in the drawer (the one picked is made current), the way to the room wizard for
 * a profile without a room, and the messages the app publishes. It keeps RemoteService started, so that a channel
 * picked on any tab reaches the room's device.
 */
public class MainActivity extends AbstractActivity {
    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public MessageSource messageSource;

    @Inject
    public ConnectionStatus connectionStatus;

    @Inject
    public ViewModelFactory<RemoteViewModel> viewModelFactory;

    /**
     * Subscription to the app's messages; disposed in onDestroy, so toasts stop when the screen
     * goes.
     */
    private Disposable messages;

    private RemoteViewModel viewModel;

    private ActionBarDrawerToggle drawerToggle;

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders keeps one RemoteViewModel per activity across recreation, so the room
        // data survives rotation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RemoteViewModel.class);
        // A null room, meaning none is current, shows the plain home title.
        viewModel.getRoom().observe(this, room -> setTitle(room != null ? room.getName() : getString(R.string.title_home)));
        // Each new room list rebuilds the drawer menu.
        viewModel.getRooms().observe(this, this::showRooms);
        findViewById(R.id.btnCreateRoom).setOnClickListener(v -> openActivity(CreateRoomActivity.class));
        drawerToggle = new ActionBarDrawerToggle(this, findViewById(R.id.drawer), R.string.title_rooms, R.string.title_rooms);
        this.<DrawerLayout>findViewById(R.id.drawer).addDrawerListener(drawerToggle);
        // The home button becomes the drawer icon; syncState then draws it to match whether the
        // drawer is open.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle.syncState();
        // Started on every onCreate, including after rotation.
        startService(new Intent(this, RemoteService.class));
        BottomNavigationView tabs = findViewById(R.id.bottomNavigation);
        tabs.setOnNavigationItemSelectedListener(item -> showTab(item.getItemId()));
        // Only on a fresh start; after recreation the fragment manager restores the tab that was
        // shown. Selecting the remote tab runs showTab through the listener set just above.
        if (savedInstanceState == null) {
            tabs.setSelectedItemId(R.id.action_tab_remote);
        }
        // EmptyMessage values are dropped, so only real messages reach a toast, and observeOn puts
        // the toast on the main thread.
        messages = messageSource.getMessages().filter(message -> !(message instanceof EmptyMessage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> Toast.makeText(this, message.text, Toast.LENGTH_LONG).show());
    }

    private void showRooms(List<VirtualRoom> rooms) {
        // The no-rooms view, with its create-room button, shows only while the list is empty.
        findViewById(R.id.viewNoRooms).setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
        NavigationView drawer = findViewById(R.id.drawerNavigationView);
        // Cleared first, so a new list replaces the old items instead of adding to them.
        drawer.getMenu().clear();
        for (int i = 0; i < rooms.size(); i++) {
            // Item id and order are both the index i; for example, the third room gets id 2, so
            // the listener can fetch it with rooms.get(item.getItemId()).
            drawer.getMenu().add(Menu.NONE, i, i, rooms.get(i).getName());
        }
        // The listener captures this call's list and is replaced on every rebuild, so ids always
        // index the list that is shown.
        drawer.setNavigationItemSelectedListener(item -> {
            // The subscription is what starts selectRoom; the drawer closes without waiting for it
            // to finish.
            viewModel.getRoomRepository().selectRoom(rooms.get(item.getItemId())).subscribe(() -> { }, error -> { });
            this.<DrawerLayout>findViewById(R.id.drawer).closeDrawers();
            return true;
        });
    }

    private boolean showTab(int id) {
        // Any id other than the EPG and now-playing tabs, including action_tab_remote, shows the
        // remote.
        Class<? extends Fragment> tab = id == R.id.action_tab_epg ? EpgFragment.class
                : id == R.id.action_tab_now_playing ? NowPlayingFragment.class : RemoteFragment.class;
        // Replacing by class lets the fragment manager build the tab through the injected
        // FragmentFactory; null means the tab gets no arguments.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentFrame, tab, null).commit();
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toggle handles the home button first, opening or closing the drawer, so that button
        // never reaches the branches below.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else if (id == R.id.action_settings) {
            openActivity(SettingsActivity.class);
        } else if (id == R.id.action_reminders) {
            openActivity(RemindersActivity.class);
        } else if (id == R.id.action_faq) {
            openActivity(FaqActivity.class);
        } else if (id == R.id.action_feedback) {
            openActivity(FeedbackActivity.class);
        } else if (id == R.id.action_privacy_policy) {
            openActivity(PrivacyPolicyActivity.class);
        } else if (id == R.id.action_create_account) {
            openActivity(UpgradeAccountActivity.class);
        } else if (id == R.id.action_logout) {
            // After logout, the dispatcher starts in a fresh task: NEW_TASK with CLEAR_TASK drops
            // every screen, so it routes from the new session state and Back can't reach the
            // signed-in screens.
            authenticationHolder.logout();
            startActivity(new Intent(this, DispatcherActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            // Items not handled here go to the superclass, which decides the return value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        messages.dispose();
        super.onDestroy();
    }
}
