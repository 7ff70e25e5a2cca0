package app.di;

import javax.inject.Provider;

public class ContentFragmentFactory implements Provider {
    public final FragmentModule module;

    public ContentFragmentFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this module.
        return this.module.new ContentFragmentBuilder(null);
    }
}
