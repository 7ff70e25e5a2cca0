/*
 * Fills a RecommendationFragment's injected members after the Builder is seeded with that fragment
 * and built.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.contentchanged.RecommendationFragment;

/**
 * The injector of RecommendationFragment, which the component dispatches to by the class.
 */
public interface RecommendationFragmentSubcomponent extends AndroidInjector<RecommendationFragment> {
    abstract class Builder extends AndroidInjector.Builder<RecommendationFragment> {
    }
}
