package unnamed;

/**
 * 订阅句柄（Disposable 的基础接口，t22.onSubscribe 收到的类型）。
 */
public interface c32 {
    /**
     * 取消订阅；重复调用无害。
     */
    void dispose();

    /**
     * @return 已取消时为 true
     */
    boolean isDisposed();
}
