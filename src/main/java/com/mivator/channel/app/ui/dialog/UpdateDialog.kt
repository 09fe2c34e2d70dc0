/*
 * Shows an app-update prompt as a dialog the user cannot dismiss by back press or outside touch
 * and, once accepted, downloads the APK and hands it to installation. The secondary constructor
 * packs the update info, type and force flag into the fragment arguments, and onCreate unpacks
 * them into the fields, so arguments must be set before the fragment is created. onViewCreated
 * fills the release-note list and calls refreshUpdateViews, which switches the layout by
 * updateType. Submit switches the type to UPDATE_DOWNLOAD and starts the download, whose status
 * callbacks either move the progress bar or close the dialog.
 */
package com.mivator.channel.app.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.gson.GsonBuilder
import com.mivator.channel.app.R
import com.mivator.channel.app.app.constant.ConfigCacheUtil
import com.mivator.channel.app.data.emums.UpdateTypeEnum
import com.mivator.channel.app.data.model.AppUpdateInfoModel
import com.mivator.channel.app.data.model.DownLoadStatusModel
import com.mivator.channel.app.databinding.DialogUpdateBinding
import unnamed.ActivityRestoreUtil
import unnamed.BaseListAdapter
import unnamed.DownloadListener2
import unnamed.FileDownloader
import unnamed.LogFileManager
import unnamed.ToastHelper
import unnamed.UpdateMsgAdapter
import unnamed.ViewBindingDelegate

class UpdateDialog() : DialogFragment() {
    var updateInfo = AppUpdateInfoModel()  // 升级版本信息
    private var updateType = UpdateTypeEnum.UPDATE_NORMAL  // 升级类型
    var forceUpdate = false  //是否强制更新

    /** The update is kept in the arguments, so the system can build the dialog again on restore. */
    constructor(updateInfo: AppUpdateInfoModel, updateType: UpdateTypeEnum, forceUpdate: Boolean) : this() {
        // onCreate reads these same three keys back, so the key names here and there must match;
        // the type is stored by its enum name.
        arguments = Bundle().apply {
            putString("updateInfo", GsonBuilder().serializeNulls().create().toJson(updateInfo))
            putString("updateType", updateType.name)
            putBoolean("forceUpdate", forceUpdate)
        }
    }
    private val binding by ViewBindingDelegate(DialogUpdateBinding::class.java, this)


    fun startDownload(fileUrl: String) {
        //目录，文件名，是否重新下载
        FileDownloader.download(
            fileUrl, mdir = LogFileManager.getApkDir(),
            fileName = LogFileManager.getApkFileName(), true
            , object : DownloadListener2<DownLoadStatusModel> {
                override fun onStatusChanged(item: DownLoadStatusModel) {
                    // Code 1 keeps the dialog open; any other code closes it, and the state-loss
                    // variant is used because the callback can arrive after the fragment's state
                    // is saved.
                    if (item.code != 1) {
                        if (isAdded()) {
                            dismissAllowingStateLoss()
                        }
                    }
                    // Only code 0 installs; any other code, 1 or not, passes its process value to
                    // the bar, so code 1 with process 40 shows 40, and a null process shows 0.
                    if (item.code == 0) {
                        ActivityRestoreUtil.installApk(LogFileManager.getApkPath())

                    } else {

                        setProgress(item.process?:0)
                    }
                }
            }, context = requireContext()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the no-argument constructor was used without arguments, and
        // valueOf throws if the stored name matches no UpdateTypeEnum constant.
        requireArguments().let {
            updateInfo = ConfigCacheUtil.gson.fromJson(it.getString("updateInfo"), AppUpdateInfoModel::class.java)
            updateType = UpdateTypeEnum.valueOf(it.getString("updateType")!!)
            forceUpdate = it.getBoolean("forceUpdate")
        }
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var parent = container
        val dialog = dialog
        val window = dialog?.window
        // Falling back to the window's content view gives inflate a parent, so the inflated root
        // gets layout params from it.
        if (parent == null) {
            parent = window?.findViewById(android.R.id.content)
        }

        window?.setBackgroundDrawableResource(R.color.transparent)
        // Neither back press nor outside touch closes the dialog; only cancel, submit's error path
        // or a download status closes it.
        setCancelable(false)
        val view: View = inflater.inflate(R.layout.dialog_update, parent, false)
        // The root's declared width and height are copied to the window, so the layout file
        // decides the dialog size; this needs the layout params that the parent above provides.
        val params: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        window?.setLayout(params.width, params.height)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val updateMsgAdapter: BaseListAdapter<String> =
            UpdateMsgAdapter(requireContext())
        binding.lvUpdateMsgList.setAdapter(updateMsgAdapter)
        // Each line of msg becomes one list row, so "a\nb" gives two rows; a null msg gives an
        // empty list.
        val dataList = updateInfo.msg?.split("\n")?.toMutableList()
            ?: mutableListOf()
        updateMsgAdapter.setData(dataList)
        refreshUpdateViews()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUpdateViews() {
        binding.linearUpdateShow.visibility =
            if (updateType == UpdateTypeEnum.UPDATE_DOWNLOAD) View.GONE else View.VISIBLE
        binding.ivBgTop.visibility =
            if (updateType == UpdateTypeEnum.UPDATE_DOWNLOAD) View.GONE else View.VISIBLE
        binding.relativeDownload.visibility =
            if (updateType == UpdateTypeEnum.UPDATE_DOWNLOAD) View.VISIBLE else View.GONE
        // UPDATE_DOWNLOAD and any other type leave the title and message views as they were.
        when (updateType) {
            UpdateTypeEnum.UPDATE_LOW -> {
                binding.tvUpdateTitle.text = "升级提醒"
                binding.tvUpdateCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
                binding.tvUpdateEnforceTips.visibility = View.VISIBLE
                binding.tvUpdateNormalMsg.visibility = View.GONE
                binding.lvUpdateMsgList.visibility = View.GONE
            }

            UpdateTypeEnum.UPDATE_NORMAL -> {
                binding.tvUpdateTitle.text =
                    "V" + updateInfo.buildVersion + "升级提醒"
                binding.tvUpdateCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
                binding.tvUpdateEnforceTips.visibility = View.GONE
                binding.tvUpdateNormalMsg.visibility = View.VISIBLE
                binding.lvUpdateMsgList.visibility = View.VISIBLE

            }

            else -> {
            }
        }

        binding.tvUpdateCancel.setOnClickListener {
            // The cancel date is saved with the whole update info through ConfigCacheUtil.
            updateInfo?.cancelDate = LogFileManager.getNowDate()
            ConfigCacheUtil.setAppUpdateInfo(updateInfo!!)
            dismiss()
        }
        binding.tvUpdateSubmit.setOnClickListener {
            // A null or empty address shows an error toast and closes the dialog instead of
            // downloading.
            if (TextUtils.isEmpty(updateInfo?.address)) {
                ToastHelper.showToast("下载更新信息异常")
                dismiss()
                return@setOnClickListener
            }

            updateInfo?.address?.apply {
                // Progress is reset and the view switched to the download area before the download
                // starts, so early callbacks land on the right view.
                setProgress(0)
                setUpdateType(UpdateTypeEnum.UPDATE_DOWNLOAD)
                startDownload(this)
            }
        }
    }

    /**
     * 设置进度
     *
     * @param progress
     */
    fun setProgress(progress: Int) {
        // A dialog that the system has replaced (the phone turned) no longer has an activity.
        activity?.runOnUiThread {
            binding.pbarUpdate.setmProgress(progress)
        }
    }

    /**
     * 设置更新类型
     *
     * @param updateType
     */
    fun setUpdateType(updateType: UpdateTypeEnum) {
        // The field is set first because refreshUpdateViews reads it to choose the layout.
        this.updateType = updateType
        refreshUpdateViews()
    }
}
