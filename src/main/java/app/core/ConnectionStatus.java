/*
 * Holds whether a connection is up as a reactive boolean that starts as false. Callers push
 * changes through setConnected, and observers read connectionsStatus.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class ConnectionStatus {
    public final Observable<Boolean> connectionsStatus;
    public final BehaviorSubject<Boolean> connectionsSubject;

    public ConnectionStatus() {
        this.connectionsSubject = BehaviorSubject.createDefault(Boolean.valueOf(false));
        // Repeated equal values are not re-emitted, so observers see only real changes. A new
        // subscriber first gets the current value.
        this.connectionsStatus = this.connectionsSubject.distinctUntilChanged();
    }

    public final void setConnected(boolean status) {
        this.connectionsSubject.onNext(Boolean.valueOf(status));
    }
}
