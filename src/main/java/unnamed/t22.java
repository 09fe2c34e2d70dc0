package unnamed;

/**
 * 以 c32 作订阅句柄的观察者（与 Observer2 相同，可交给同一个 subscribe）。
 *
 * @param <T> 数据类型
 */
public interface t22<T> extends Observer2<T> {

    void onSubscribe(c32 d);

    /**
     * 把 Observer2 的回调转给 onSubscribe(c32)。
     */
    @Override
    default void onSubscribe(Disposable d) {
        onSubscribe((c32) d);
    }
}
