/*
 * Two values: ordinary programming and a commercial break.
 */
package pl.com.obralio.dci.domain

/**
 * What a channel is showing, as the notification service reports it.
 */
enum class ContentType {
    DEFAULT, COMMERCIALS
}
