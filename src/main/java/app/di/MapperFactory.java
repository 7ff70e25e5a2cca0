/*
 * Supplies the module's ObjectMapper through Dagger's Factory interface; get() asks the module on
 * every call and throws if it returns null.
 */
package app.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapperFactory implements Factory {
    public final AppModule module;

    public MapperFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        ObjectMapper objectMapper = this.module.provideObjectMapper();
        Preconditions.checkNotNull(objectMapper, "Cannot return null from a non-@Nullable @Provides method");
        return objectMapper;
    }
}
