/*
 * A publish/subscribe hub for Message objects, backed by one BehaviorSubject. publish pushes a
 * message, and getMessages hands out the same subject as an Observable.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class MessageBus implements MessageSource, MessagePublisher {
    public final EmptyMessage emptyMessage = new EmptyMessage();

    public void publish(Message message) {
        this.messageSubject.onNext(message);
    }

    public Observable<Message> getMessages() {
        return this.messageSubject;
    }

    public final BehaviorSubject<Message> messageSubject;

    public MessageBus() {
        // Created without a default value, so subscribers get nothing until the first publish.
        // After that, each new subscriber first receives the latest message.
        this.messageSubject = BehaviorSubject.create();
    }
}
