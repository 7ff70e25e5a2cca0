/*
 * Feeds a ViewPager one RecommendationFragment per entry of a fixed list.
 */
package app.contentchanged

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import pl.com.obralio.dci.activities.contentchanged.RecommendationFragment
import pl.com.obralio.dci.domain.EpgEntry

/** One page a recommended programme. */
class RecommendationsPagerAdapter(fragmentManager: FragmentManager, private val recommendations: List<EpgEntry>)
    : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = recommendations.size

    /**
     * Makes a new fragment per call, carrying only the entry's recommendation in its arguments,
     * which the framework restores when the fragment is recreated.
     */
    override fun getItem(position: Int): Fragment = RecommendationFragment().apply {
        arguments = bundleOf("recommendation" to recommendations[position].recommendation)
    }
}
