package app.core;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class ConnectionStatus {
    public final Observable<Boolean> connectionsStatus;
    public final BehaviorSubject<Boolean> connectionsSubject;

    public ConnectionStatus() {
        BehaviorSubject<Boolean> subject = BehaviorSubject.createDefault(Boolean.valueOf(false));
        this.connectionsSubject = subject;
        // Subscribers first see false, then only changes; repeating the same setConnected value
        // emits nothing.
        Observable<Boolean> status = this.connectionsSubject.distinctUntilChanged();
        this.connectionsStatus = status;
    }

    public final void setConnected(boolean status) {
        BehaviorSubject<Boolean> subject = this.connectionsSubject;
        subject.onNext(Boolean.valueOf(status));
    }
}
