/*
 * Passes objects between screens as JSON strings in Intent extras, and converts the UTC date-times
 * the database keeps. A value round-trips only when put and get are given the same IntentExtraKey,
 * and get is given the value's class.
 */
package pl.com.obralio.dci.common

import android.content.Intent
import extensions.toLocalZone
import json.ObjectMapperFactory
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

/** The extras the screens hand each other, as JSON under these keys. */
enum class IntentExtraKey(val key: String) {
    /**
     * The sender and the receiver must use the same constant; get returns null for any key that
     * was never put.
     */
    CHANNEL("channel"),
    ROOM("room"),
    SERVICE_PROVIDER("serviceProvider"),
    REMINDER("reminder")
}

/**
 * Example: toMillis of 1970-01-01T00:00:01 gives 1000.
 */
object IntentExtras {
    /**
     * A single mapper serves both put and get, so values are written and read with identical
     * settings.
     */
    @JvmStatic
    val objectMapper = ObjectMapperFactory.create()

    /** Puts the value as JSON under the key. */
    @JvmStatic
    fun put(intent: Intent, key: IntentExtraKey, value: Any): Intent = intent.putExtra(key.key, objectMapper.writeValueAsString(value))

    /** The value put as JSON under the key, or null when there is none. */
    @JvmStatic
    fun <T> get(intent: Intent, key: IntentExtraKey, type: Class<T>): T? = intent.getStringExtra(key.key)?.let { objectMapper.readValue(it, type) }

    /** The epoch milliseconds of a UTC date-time (the zone the database keeps). */
    @JvmStatic
    fun toMillis(utc: LocalDateTime): Long = utc.toInstant(ZoneOffset.UTC).toEpochMilli()

    /** A UTC date-time (the zone the database keeps) in this device's zone. */
    @JvmStatic
    fun toDateTime(utc: LocalDateTime): LocalDateTime = utc.toLocalZone()
}
