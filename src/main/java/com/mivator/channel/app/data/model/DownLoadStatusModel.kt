package com.mivator.channel.app.data.model

/**
 * 下载状态
 * @param code 状态码
 * @param process 下载进度（0-100）
 * @param msg 状态说明
 * @param path 文件保存路径
 */
data class DownLoadStatusModel(
    val code: Int,
    val process: Int? = null,
    val msg: String = "",
    val path: String = ""
)
