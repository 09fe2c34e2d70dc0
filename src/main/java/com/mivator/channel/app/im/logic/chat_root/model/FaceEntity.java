/*
 * Immutable pair of a face's text form and its image resource id.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

/**
 * 表情面板中的一个表情：desc是它在文本中的表示（如"[微笑]"），resId是它的图片。
 */
public class FaceEntity {
    private final String desc;
    private final int resId;

    public FaceEntity(String desc, int resId) {
        this.desc = desc;
        this.resId = resId;
    }

    public String getDesc() {
        return desc;
    }

    public int getResId() {
        return resId;
    }
}
