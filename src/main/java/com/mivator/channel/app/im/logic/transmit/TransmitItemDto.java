package com.mivator.channel.app.im.logic.transmit;

/**
 * 转发目标列表的一项：好友（type 0）或群组（type 1）。
 */
public class TransmitItemDto {
    /** 好友uid或群id */
    private String dataId;
    /** 显示名 */
    private String title;
    /** 0：好友；1：群组 */
    private int type;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
