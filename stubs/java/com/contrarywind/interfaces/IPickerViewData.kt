// Stand-in for Android-PickerView's interface com.contrarywind.interfaces.IPickerViewData
// (com.contrarywind:wheelview, not served by Maven Central): an item of a picker, with the text the
// picker shows. The property's getter is the library's String getPickerViewText().
package com.contrarywind.interfaces

interface IPickerViewData {
    val pickerViewText: String
}
