package unnamed;

/**
 * 登录流程的附加选项（LoginActivity.startLoginFlow的参数；null表示默认流程）。
 */
public class LoginOptions {
}
