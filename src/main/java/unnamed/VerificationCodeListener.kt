package unnamed

/**
 * 验证码输入框的监听
 */
interface VerificationCodeListener {

    /** 验证码输满 */
    fun onCodeComplete(code: String)

    /** 验证码每次变化 */
    fun onCodeChanged(code: String) {}
}
