package app.di;

import api.SchedulerApi;

public final class SchedulerFactory implements i9.b {
    public final ApiModule module;
    public final ha.a<tg.p_2> provider;

    @Override
    public Object get() {
        // Each get calls module.provideSchedulerApi again with a fresh value from provider.
        SchedulerApi schedulerApi = module.provideSchedulerApi(this.provider.get());
        g8.a.a(schedulerApi, "Cannot return null from a non-@Nullable @Provides method");
        return schedulerApi;
    }

    public SchedulerFactory(ApiModule module, ha.a<tg.p_2> provider) {
        this.module = module;
        this.provider = provider;
    }
}
