/*
 * Turns a server JSON reply into a GiftProcessResult with Gson. Blank input, or text Gson cannot
 * parse, gives null.
 */
package unnamed;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GiftProcessResult;

/**
 * 解析服务端的处理结果.
 */
public class GroupApi {

    /** 礼物处理（如兑换积分）的结果，无效时为null */
    public static GiftProcessResult parseGiftProcessResult(String json) {
        if (StringUtils2.isBlank(json)) return null;
        try {
            return new Gson().fromJson(json, GiftProcessResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
