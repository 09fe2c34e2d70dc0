/*
 * Public fields with read-only getters. needUpdate defaults to false, and the file size and
 * version code are Strings, so comparing versions needs parsing by the caller.
 */
package com.renvovan.rainbowchat.common.dto;

/**
 * 版本检查的结果。
 */
public class AutoUpdateInfoFromServer {
    public boolean needUpdate;
    public String latestClientAPKURL;
    public String latestClientAPKFileSize;
    public String latestClientAPKVercionCode;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getLatestClientAPKURL() {
        return latestClientAPKURL;
    }

    public String getLatestClientAPKFileSize() {
        return latestClientAPKFileSize;
    }

    public String getLatestClientAPKVercionCode() {
        return latestClientAPKVercionCode;
    }
}
