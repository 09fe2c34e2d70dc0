/*
 * An observable base that adds publish and refCount. publish wraps a SourceObservable's upstream
 * in ObservablePublishAlt through EventBus2's connectable assembly hook. refCount wraps whatever
 * publish returns in ObservableRefCount.
 */
package unnamed;

import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;

public abstract class PublishableObservable<T> extends ApiObservable<T> {
    public abstract void subscribeActual(ErrorConsumer<? super Disposable> observer);

    public final PublishableObservable<T> publish() {
        if (this instanceof SourceObservable) {
            return EventBus2.onConnectableAssembly(new ObservablePublishAlt(
                    ((SourceObservable) this).getSource()));
        }
        // Any other subclass is returned unchanged, so refCount then wraps this observable
        // directly.
        return this;
    }

    public ApiObservable<T> refCount() {
        return EventBus2.onAssembly(new ObservableRefCount<>(publish()));
    }
}
