package com.mivator.channel.app.data.emums

/**
 * 更新弹窗状态
 */
enum class UpdateTypeEnum {
    /** 可选更新（可取消） */
    UPDATE_LOW,

    /** 强制更新 */
    UPDATE_NORMAL,

    /** 下载中 */
    UPDATE_DOWNLOAD
}
