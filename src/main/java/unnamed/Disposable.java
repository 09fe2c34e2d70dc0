package unnamed;

/**
 * 一次订阅的句柄：dispose() 取消订阅并释放它占用的资源，之后 isDisposed() 返回 true。
 * <p>
 * Observer2.onSubscribe 收到的就是它。
 */
public interface Disposable extends c32 {
}
