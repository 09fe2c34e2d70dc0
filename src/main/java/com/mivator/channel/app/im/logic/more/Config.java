package com.mivator.channel.app.im.logic.more;

/**
 * “我的”相关的常量.
 */
public class Config {
    /** 短信拦截开关变化时发出的广播（Intent action） */
    public static final String IS_SMS_BLOCK_CHANGED_FOR_STARTNEW_KEY = "com.mivator.channel.app.im.SMS_BLOCK_CHANGED";
}
