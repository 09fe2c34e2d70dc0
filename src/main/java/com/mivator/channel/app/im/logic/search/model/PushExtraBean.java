/*
 * Empty serializable type; its fixed serialVersionUID keeps saved instances readable by this
 * class.
 */
package com.mivator.channel.app.im.logic.search.model;

import java.io.Serializable;

/**
 * 推送消息（MessageBean）中协议内容的扩展信息。
 * 随 MessageBean 一起序列化保存。
 */
public class PushExtraBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
