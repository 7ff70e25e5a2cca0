/*
 * NoFirstDecision stands for no decision, and its programme is always null.
 */
package pl.com.obralio.dci.domain

/** What the server decided the room watches first: a programme of the room's EPG, or nothing. */
open class FirstDecision(val programme: EpgWithNext?)

class NoFirstDecision : FirstDecision(null)
