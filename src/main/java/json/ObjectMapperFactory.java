/*
 * Returns a newly configured ObjectMapper on every call, and the private constructor keeps the
 * class a static holder. Dates come out as text instead of numbers. JSON carrying extra fields
 * still reads, so a server answer with added fields does not break parsing.
 */
package json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.threetenbp.ThreeTenModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

/**
 * The app's one JSON setup, for the server API and for the JSON it keeps (sync commands, intent extras): Kotlin data
 * classes, ThreeTenBP dates written as ISO text, unknown fields ignored.
 */
public final class ObjectMapperFactory {
    private ObjectMapperFactory() {
    }

    public static ObjectMapper create() {
        return new ObjectMapper()
                .registerModule(new KotlinModule())
                .registerModule(new ThreeTenModule())
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }
}
