package unnamed;

/**
 * 统一的方法结果回调接口。
 *
 */
public interface ResultCallback2<TResult> {
}
