/*
 * Holds the state of the data screen: the selected shop as LiveData, the subject name, and the
 * dashboard name, which defaults to 运营看板. The subject name starts from the session's current
 * subject and is reset whenever subjectModel changes.
 */
package com.mivator.channel.app.ui.fragment.data

import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import com.mivator.channel.app.data.model.BaseShopTopViewModel
import com.mivator.channel.app.data.model.SubjectShopModel
import com.mivator.channel.jlibrary.callback.databind.StringObservableField
import unnamed.ChannelSession

class DataModel : BaseShopTopViewModel() {

    var curShopModel: MutableLiveData<SubjectShopModel?> = MutableLiveData()
    var subjectName = StringObservableField(ChannelSession.instance.currentSubject?.name?:"")
    var subjectShopList = ChannelSession.instance.shopList
    var curDashBoard = StringObservableField(
        "运营看板"
    )

    /**
     * The callback reads the name from the session rather than from subjectModel, and sets null
     * when there is no current subject.
     */
    init {
        subjectModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(
                sender: Observable?,
                propertyId: Int
            ) {
                subjectName.set(ChannelSession.instance.currentSubject?.name)
            }
        })
    }


}
