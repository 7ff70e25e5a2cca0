package pl.com.obralio.dci.services.reminder

import io.reactivex.functions.Consumer

/**
 * Errors handed here are dropped without logging, so a failed reminder shows nothing.
 */
object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Ignore
    }

}
