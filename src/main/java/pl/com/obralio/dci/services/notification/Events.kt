/*
 * Typed forms of the notification socket's text frames. Each subclass carries the fields of one
 * message kind, and code reacts by checking which subclass arrived.
 */
package pl.com.obralio.dci.services.notification

import pl.com.obralio.dci.domain.ContentType

/** A text frame of the notification socket, read. */
abstract class Event

/** The content changed on a channel (by its id): commercials started, with recommendations, or ended. */
class ContentChangedEvent(val channelId: String, val contentType: ContentType, val recommendations: Array<String>,
                          val firstDecision: Boolean) : Event()

/** What plays now on a channel, with recommendations while commercials run. */
class CurrentContentEvent(val channelId: String, val contentType: ContentType, val recommendations: Array<String>) : Event()

/** The channel the server decided the room watches first; null for none. */
class FirstDecisionEvent(val firstDecision: String?) : Event()

/**
 * Carries no data; its arrival is the whole message.
 */
class AuthenticatedEvent : Event()

/**
 * No fields; only its arrival matters.
 */
class PingEvent : Event()

/** A frame that could not be read, or a refusal. */
class ErrorEvent(val message: String) : Event()
