/*
 * Provides builders for RecommendationFragment injectors. The builder is an inner class of
 * AppComponent, so each one holds the component passed to the constructor.
 */
package app.di;

import javax.inject.Provider;

public class RecommendationFragmentSubcomponentFactory implements Provider {
    public final AppComponent component;

    public RecommendationFragmentSubcomponentFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this component.
        return this.component.new RecommendationFragmentSubcomponentBuilder();
    }
}
