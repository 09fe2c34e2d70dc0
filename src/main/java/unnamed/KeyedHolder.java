/*
 * Abstract RxJava Observable of T that also carries a key of type K, fixed once in the
 * constructor.
 */
package unnamed;

import io.reactivex.Observable;

public abstract class KeyedHolder<K, T> extends Observable<T> {
    public final K key;

    public KeyedHolder(K key) {
        this.key = key;
    }
}
