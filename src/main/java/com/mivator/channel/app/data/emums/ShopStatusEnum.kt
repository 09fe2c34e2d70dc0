/*
 * Shop statuses with their filter codes, labels and list slots. getStatusList sorts the statuses
 * by position; for these entries that gives declaration order, with ALL first.
 */
package com.mivator.channel.app.data.emums

/**
 * 门店状态（网点列表筛选）
 * @param statusCode 接口中的 shopStatus，ALL 表示不筛选
 * @param statusName 筛选项文字
 * @param position 在筛选列表中的位置
 */
enum class ShopStatusEnum(val statusCode: Int, val statusName: String, val position: Int) {
    ALL(-1, "全部", 0),
    PREPARE(0, "筹建中", 1),
    OPEN(1, "营业中", 2),
    SUSPEND(2, "暂停营业", 3),
    CLOSED(3, "已关闭", 4),
    CANCEL(4, "已注销", 5);

    companion object {
        /** 筛选列表（按 position 排列） */
        fun getStatusList(): List<ShopStatusEnum> = values().sortedBy { it.position }
    }
}
