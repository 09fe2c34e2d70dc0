/*
 * Maps download states to a numeric code and a text. convertToModel pairs a state with a file
 * path; for example, SUCCESS with a path gives code 0 and the message 下载完成.
 */
package com.mivator.channel.app.utils.download

import com.mivator.channel.app.data.model.DownLoadStatusModel

/**
 * 下载状态：code 0 为完成，1 为下载中（UpdateDialog 依此关闭弹窗并安装）
 */
enum class DownloadEnum(val code: Int, val des: String) {
    SUCCESS(0, "下载完成"),
    PROGRESS(1, "下载中"),
    ERROR(2, "下载失败"),
    CANCEL(3, "下载已取消"),
    WARN(4, "下载异常");

    /**
     * 带上文件路径的状态
     */
    fun convertToModel(path: String): DownLoadStatusModel = DownLoadStatusModel(code, msg = des, path = path)
}
