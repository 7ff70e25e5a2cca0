/*
 * Shows a prompt when a watched channel switches between commercials and regular programming,
 * driven by the launching intent's action, reason, channel and recommendation extras. For
 * commercials it asks the view model for recommended EPG entries and, once a non-empty list
 * arrives, pages through them with a button that tunes to the entry on screen. For the default
 * case it loads what is now on the original channel and offers to switch back. A stored preference
 * can make either switch happen without a tap, after which the screen closes on a ten-second
 * timer. Both buttons close through hideWindow, and onDestroy drops pending timers.
 */
package pl.com.obralio.dci.activities.contentchanged

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import pl.com.obralio.dci.common.IntentExtraKey
import pl.com.obralio.dci.common.IntentExtras.objectMapper
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.common.screenWidth
import app.contentchanged.RecommendationsPagerAdapter
import app.contentchanged.ReviewCompleteListener
import app.contentchanged.ReviewTaskListener
import app.core.RunningStats
import pl.com.obralio.dci.di.ViewModelFactory
import app.epg.ContentChangedViewModel
import app.notification.NotificationType
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit.DAYS
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.AbstractActivity
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.ContentType
import pl.com.obralio.dci.domain.EpgEntry

/**
 * Each of these helpers runs findViewById on every access, so nothing is cached between reads.
 */
private val ContentChangedActivity.progressBarFrame get() = findViewById<FrameLayout>(R.id.progressBarFrame)
private val ContentChangedActivity.buttons get() = findViewById<LinearLayout>(R.id.buttons)
private val ContentChangedActivity.description get() = findViewById<TextView>(R.id.description)
private val ContentChangedActivity.pagerRecommendations get() = findViewById<ViewPager>(R.id.pagerRecommendations)
private val ContentChangedActivity.pageIndicator get() = findViewById<TabLayout>(R.id.pageIndicator)

/**
 * The view model is created only when the intent does not ask to close, so code reached from the
 * close path must not touch viewModel.
 */
class ContentChangedActivity : AbstractActivity() {

    // Injected by AndroidInjection.inject in onCreate, which runs before super.onCreate so the
    // factory is ready before any view model lookup.
    @Inject
    internal lateinit var factory: ViewModelFactory<ContentChangedViewModel>

    lateinit var viewModel: ContentChangedViewModel

    // Read once from default shared preferences; when true, the channel switch happens without
    // user input and the buttons are hidden.
    private var changeAutomatically: Boolean = false
    // Set once recommendations or the previous-channel content are on screen; while true,
    // onBackPressed ignores the back key.
    private var contentShown = false
    // Shared by every delayed finish, so onDestroy can cancel them all with a single call.
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_content_changed)

        // A "close" extra set to true skips all setup and finishes at once, because
        // hideWindow(manually = false) calls finish without the review path.
        val closeAfterDisplay = intent?.extras?.getBoolean("close") ?: false

        if (closeAfterDisplay) {
            hideWindow(manually = false)
        } else {
            // The preference key comes from a string resource, and a missing value counts as
            // false.
            changeAutomatically = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_key_automatic_action), false)

            viewModel = ViewModelProviders.of(this, factory).get(ContentChangedViewModel::class.java)

            // Both extras are cast without a null check, so the intent must carry them as
            // serializable ContentType and NotificationType values.
            val action = intent.getSerializableExtra("action") as ContentType
            val reason = intent.getSerializableExtra("reason") as NotificationType

            val firstDecision = intent.getBooleanExtra("firstDecision", false)

            // A missing array becomes empty, and the view model still receives a load request with
            // it.
            val recommendations: Array<String> = intent.getStringArrayExtra("recommendations") ?: emptyArray()

            // The channel arrives as JSON; if the extra is absent, the null result fails the cast
            // and onCreate throws.
            val channel = intent.getStringExtra(IntentExtraKey.CHANNEL.key)?.let {
                objectMapper.readValue(it, ChannelWithLcn::class.java)
            } as ChannelWithLcn

            // Hidden up front; the recommendation and previous-channel views only appear once
            // their data arrives.
            findViewById<ViewPager>(R.id.pagerRecommendations).visibility = View.GONE
            findViewById<TabLayout>(R.id.pageIndicator).visibility = View.GONE

            findViewById<FrameLayout>(R.id.contentOnPreviousChannel).visibility = View.GONE

            // The COMMERCIALS and DEFAULT branches are independent if blocks; other action values
            // only get the cancel button.
            if (action == ContentType.COMMERCIALS) {
                initAds(R.string.admob_id_content_changed_commercials)

                // CURRENT_CONTENT means commercials are already running, so a different message is
                // used than for a fresh start.
                val messageRes = when (reason) {
                    NotificationType.CURRENT_CONTENT -> R.string.commercials_running
                    else                             -> R.string.commercials_have_started
                }

                findViewById<TextView>(R.id.action).text = getString(messageRes, channel.name)
                findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.description).text = getString(R.string.commercials_have_started_description_in_app)

                // The button stays unclickable with a placeholder label until loadRecommendations
                // fills it in.
                findViewById<Button>(R.id.btnChangeChannel).text = getString(R.string.action_change_channel_unknown)
                findViewById<Button>(R.id.btnChangeChannel).isClickable = false

                // The observer is bound to this activity's lifecycle, so results delivered after
                // destruction are not handled.
                viewModel.recommendations.observe(
                    this,
                    Observer<Response<List<EpgEntry>>> { loadRecommendations(channel.localId, it) }
                )

                viewModel.loadRecommendations(recommendations)
            }

            if (action == ContentType.DEFAULT) {
                initAds(R.string.admob_id_content_changed_default)
                findViewById<TextView>(R.id.action).text = getString(R.string.commercials_have_finished)

                findViewById<TextView>(R.id.description).visibility = View.GONE

                // Label shows the original channel's name and its number as text, and a tap
                // switches back with no previous-channel id.
                findViewById<Button>(R.id.btnChangeChannel).text = getString(R.string.action_channel_switch_back, channel.name, channel.lcn.toString())
                findViewById<Button>(R.id.btnChangeChannel).setOnClickListener {
                    viewModel.changeChannel(channel.localId, null)
                    hideWindow()
                }

                viewModel.currentContent.observe(
                    this,
                    Observer<EpgEntry> {
                        showRecommendationFragment(it)
                    }
                )
                viewModel.loadCurrentContent(channel.localId)

                // Automatic switching back needs both the preference and the firstDecision extra;
                // if either is false the user must tap.
                if (changeAutomatically && firstDecision) {
                    findViewById<Button>(R.id.btnChangeChannel).visibility = View.GONE
                    findViewById<Button>(R.id.btnCancel).visibility = View.GONE

                    viewModel.changeChannel(channel.localId, null)

                    // Closes the screen 10000 ms (ten seconds) after the automatic switch.
                    handler.postDelayed({ finish() }, 10000L)
                }
            }

            // Registered for every action type.
            findViewById<Button>(R.id.btnCancel).setOnClickListener {
                hideWindow()
            }
        }
    }

    // Each call replaces whatever fragment is in the container, so repeated emissions show only
    // the latest entry.
    private fun showRecommendationFragment(entry: EpgEntry) {
        val fragment: Fragment = RecommendationFragment()
        fragment.arguments = bundleOf("recommendation" to entry.recommendation)

        supportFragmentManager.beginTransaction()
            .replace(R.id.contentOnPreviousChannel, fragment)
            .commit()

        findViewById<FrameLayout>(R.id.contentOnPreviousChannel).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.progressBarFrame).visibility = View.GONE

        contentShown = true
    }

    // A failed response or an empty list leaves the progress frame and the unclickable button as
    // they are.
    private fun loadRecommendations(currentChannelId: Long, result: Response<List<EpgEntry>>?) {
        if (result is Response.ResponseSuccess && result.data.isNotEmpty()) {

            val adapter = RecommendationsPagerAdapter(
                supportFragmentManager,
                result.data
            )

            progressBarFrame.visibility = View.GONE
            buttons.visibility = View.VISIBLE
            description.visibility = View.VISIBLE

            pagerRecommendations.visibility = View.VISIBLE
            pagerRecommendations.adapter = adapter

            // Keeps the button label in step with the page; swiping to position 2 shows the
            // channel number of result.data[2].
            pagerRecommendations.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    findViewById<Button>(R.id.btnChangeChannel).text = getString(R.string.action_change_channel, result.data[position].channel.lcn.toString())
                }
            })

            pageIndicator.visibility = View.VISIBLE
            pageIndicator.setupWithViewPager(pagerRecommendations)

            // The label starts at index 0 because a new adapter opens on its first page, before
            // any page change event.
            findViewById<Button>(R.id.btnChangeChannel)!!.also {
                it.isClickable = true
                it.text = getString(R.string.action_change_channel, result.data[0].channel.lcn.toString())

                it.setOnClickListener {
                    // The channel is read at tap time from the pager's current item, not from the
                    // last label shown.
                    val channelId = result.data[pagerRecommendations.currentItem].epg.channelId

                    viewModel.changeChannel(channelId, currentChannelId)

                    hideWindow()
                }
            }

            // Unlike the DEFAULT branch, this does not depend on firstDecision; the first
            // recommendation is picked and the previous channel id is passed along.
            if (changeAutomatically) {
                findViewById<Button>(R.id.btnChangeChannel).visibility = View.GONE
                findViewById<Button>(R.id.btnCancel).visibility = View.GONE

                if (result.data.isNotEmpty()) {
                    viewModel.changeChannel(result.data[0].epg.channelId, currentChannelId)
                }

                handler.postDelayed({ finish() }, 10000L)
            }

            contentShown = true
        }
    }

    // Adds a new AdView each time it is called; onCreate calls it at most once per branch.
    private fun initAds(adId: Int) {
        val ad = AdView(this)
        findViewById<FrameLayout>(R.id.ads).addView(ad)
        ad.setAdUnitId(getString(adId))
        ad.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, windowManager.screenWidth() - 64))
        ad.loadAd(AdRequest.Builder().build())
    }

    // Hides all content and shows the progress frame so the screen looks busy until it finishes.
    fun hideWindow(manually: Boolean = true) {
        findViewById<ViewPager>(R.id.pagerRecommendations).visibility = View.GONE
        findViewById<FrameLayout>(R.id.contentOnPreviousChannel).visibility = View.GONE
        findViewById<FrameLayout>(R.id.progressBarFrame).visibility = View.VISIBLE

        findViewById<TabLayout>(R.id.pageIndicator).visibility = View.GONE

        findViewById<TextView>(R.id.description).visibility = View.GONE
        findViewById<LinearLayout>(R.id.buttons).visibility = View.GONE

        if (manually) {
            val lastDisplayed = getSharedPreferences("rating", Context.MODE_PRIVATE).getString("last_displayed", null)

            // With no stored date, LocalDateTime.MIN makes the day difference large, so the first
            // manual close always passes the day check.
            val lastDate = if (lastDisplayed == null) {
                LocalDateTime.MIN
            } else {
                LocalDateTime.parse(lastDisplayed, DateTimeFormatter.ISO_LOCAL_DATE_TIME) ?: LocalDateTime.MIN
            }

            // Ask for an in-app review only if none was shown today and the app is used often enough
            if (DAYS.between(lastDate, LocalDateTime.now()) >= 1) {
                // Needs more than 3 opens and a running time above 1800 in whatever unit
                // RunningStats reports.
                if (RunningStats.instance.getOpenedTimes() > 3) {
                    if (RunningStats.instance.getRunningTime() > 30 * 60) {
                        val activity = this@ContentChangedActivity

                        // Falls back to the activity itself as the context if applicationContext
                        // is null.
                        val manager = ReviewManagerFactory.create(applicationContext ?: activity)
                        val reviewInfoTask = manager.requestReviewFlow()
                        reviewInfoTask.addOnCompleteListener(ReviewCompleteListener(activity, manager))
                        reviewInfoTask.addOnFailureListener(ReviewTaskListener.INSTANCE)
                    }
                }
            }

            // A manual close waits 3000 ms before finishing, giving the review request time to
            // start.
            handler.postDelayed({ finish() }, 3000L)
        } else {
            finish()
        }
    }

    // Back does nothing once content is shown, leaving the buttons as the way out.
    override fun onBackPressed() {
        if (!contentShown) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, so no delayed finish runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(104)

        super.onDestroy()
    }

    // Handles a new intent while the activity is running; only the "close" extra is read, and
    // other extras do not refresh the screen.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val closeAfterDisplay = intent?.extras?.getBoolean("close") ?: false

        if (closeAfterDisplay) {
            finish()
        }
    }
}
