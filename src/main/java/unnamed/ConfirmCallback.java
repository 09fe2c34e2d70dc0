package unnamed;

/**
 * 确认对话框的回调：用户点“确定”时调用。
 */
public interface ConfirmCallback
{
	/**
	 * @param retValue 对话框带回的值（无则为null）
	 */
	void onConfirm(Object retValue);
}
