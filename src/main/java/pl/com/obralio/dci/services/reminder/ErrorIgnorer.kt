package pl.com.obralio.dci.services.reminder

import n9.d_2

/**
 * Errors handed here are dropped without logging, so a failed reminder shows nothing.
 */
object ErrorIgnorer : d_2<Throwable> {
    override fun a(t: Throwable) {
        // Ignore
    }

}
