/*
 * Checks a phone number against a fixed pattern; on failure it shows the message as a toast and
 * returns null, on success a Valid whose onValid runs an action with the number.
 */
package unnamed

/**
 * 描述: 手机号校验：合法时返回结果可继续 onValid，不合法时提示 msg 并返回 null
 */
class PhoneChecker private constructor() {

    /**
     * 1 开头的 11 位数字
     */
    fun validate(phone: String?, msg: String): Valid? {
        // A null number also shows the toast.
        if (phone == null || !PHONE_REGEX.matches(phone)) {
            ToastHelper.show(msg)
            return null
        }
        return Valid(phone)
    }

    class Valid(val phone: String) {
        fun onValid(action: (String) -> Unit) {
            action(phone)
        }
    }

    companion object {
        /**
         * Example: "13812345678" matches; "23812345678" and "+8613812345678" do not.
         */
        private val PHONE_REGEX = Regex("^1\\d{10}$")
        private val instance by lazy { PhoneChecker() }

        @JvmStatic
        fun instance(): PhoneChecker = instance
    }
}
