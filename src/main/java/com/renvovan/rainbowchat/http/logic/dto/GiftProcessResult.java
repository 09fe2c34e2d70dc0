/*
 * Nothing here sets the fields, so an unfilled instance reports code 0, which is the success code.
 */
package com.renvovan.rainbowchat.http.logic.dto;

/**
 * 礼物处理的结果：结果码（0成功）与结果值（如处理后的积分）。
 */
public class GiftProcessResult {
    private int resultCode;
    private String resultValue;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultValue() {
        return resultValue;
    }
}
