package unnamed

/**
 * 选择器里的一项：显示的文字
 */
interface x50 {
    val pickerViewText: String
}
