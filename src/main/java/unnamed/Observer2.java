package unnamed;

/**
 * 订阅 ApiObservable 的观察者：先收到 onSubscribe，然后是零到多次 onNext，
 * 最后以 onError 或 onComplete 之一结束。
 *
 * @param <T> 数据类型
 */
public interface Observer2<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
