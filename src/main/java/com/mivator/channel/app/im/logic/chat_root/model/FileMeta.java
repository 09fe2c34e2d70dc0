/*
 * Holds a file's name, md5, length and local path, and is parsed from JSON with Gson. Only the
 * path can be changed afterwards.
 */
package com.mivator.channel.app.im.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 文件消息（类型5）和短视频消息（类型6）的内容：文件名、md5、大小与本地存放路径。
 */
public class FileMeta implements Serializable {
    private String fileName;
    private String fileMd5;
    private long fileLength;
    private String filePath;

    public FileMeta() {
    }

    public FileMeta(String fileName, String fileMd5, long fileLength, String filePath) {
        this.fileName = fileName;
        this.fileMd5 = fileMd5;
        this.fileLength = fileLength;
        this.filePath = filePath;
    }

    /**
     * Returns null when parsing throws. Gson also returns null for null input, so callers must
     * check the result.
     */
    public static FileMeta fromJSON(String json) {
        try {
            return new Gson().fromJson(json, FileMeta.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns this so calls can be chained. filePath is the only field with a setter.
     */
    public FileMeta setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }
}
