/*
 * A process-wide relay of queries; the PublishSubject hands each query only to current observers,
 * so one sent with none is lost.
 */
package pl.com.obralio.dci.services

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The search queries the app asks of the server; NotificationService relays them. */
object SearchSource {
    val commands = Commands()

    class Commands {
        private val queries = PublishSubject.create<String>()

        fun observe(): Observable<String> = queries

        fun send(query: String) = queries.onNext(query)
    }
}
