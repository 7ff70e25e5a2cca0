package pl.com.obralio.dci.services.reminder

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Errors handed here are logged and go no further, so a failed reminder shows nothing.
 */
object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.w("ReminderReceiver", "Reminder not shown", t)
    }

}
