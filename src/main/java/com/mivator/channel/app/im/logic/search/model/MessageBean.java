/*
 * Carries one message as a serializable bean of plain getters and setters, with settings for how
 * its notification is shown and nested TargetEventObject and BtnObject types that describe where
 * the message and its buttons lead. A TargetEventObject holds a client string, one BtnObject as
 * its target page and a list of BtnObject buttons. BtnObject.getFullPath turns a button's path and
 * its p parameters into a URL, taking the host from ConfigCacheUtil's push target map keyed by the
 * clickSize argument. Nothing in the bean checks its fields; defaults apply only to the fields
 * initialised below.
 */
package com.mivator.channel.app.im.logic.search.model;

import android.text.TextUtils;

import com.mivator.channel.app.app.constant.ConfigCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息实体类
 */
public class MessageBean implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized MessageBean instances fail
     * to deserialize.
     */
    private static final long serialVersionUID = 8644809348588487905L;

    //是否展示消息推送
    private int showPushWindow = 0;

    //推送窗口展示时间
    private int showPushTime = 0;

    //是否播放提示音
    private int playSound = 0;

    //协议内容的扩展信息
    private PushExtraBean extra = null;

    //订单ID
    private String orderId;

    //消息类型
    private int messageType;

    private String msgNo;

    private String id;

    private String msgClassify;

    //消息标题
    private String title;

    /**
     * Starts as an empty string rather than null, so getTtsText returns "" until setTtsText is
     * called; a null passed to the setter is stored as is.
     */
    private String ttsText = "";

    //消息内容
    private String content;

    //展示消息通知的icon
    private String iconUrl;

    /**
     * Defaults to "" like ttsText, franchiseMdCode and targetPage, while the other String fields
     * start as null.
     */
    private String msgClassification = "";

    //当前消息对应的門店code
    private String franchiseMdCode = "";

    private int franchiseType = 0;

    //消息级别
    private int msgLevel = 0;

    //跳转链接
    private String targetPage = "";

    //事件
    private List<TargetEventObject> events;
    /**
     * 消息接收时间
     */
    private Long receiveTime;

    public String getContent() {
        return content;
    }

    public List<TargetEventObject> getEvents() {
        return events;
    }

    public PushExtraBean getExtra() {
        return extra;
    }

    public String getFranchiseMdCode() {
        return franchiseMdCode;
    }

    public int getFranchiseType() {
        return franchiseType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMsgClassification() {
        return msgClassification;
    }

    public String getMsgClassify() {
        return msgClassify;
    }

    public int getMsgLevel() {
        return msgLevel;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPlaySound() {
        return playSound;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public int getShowPushTime() {
        return showPushTime;
    }

    public int getShowPushWindow() {
        return showPushWindow;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public String getTitle() {
        return title;
    }

    public String getTtsText() {
        return ttsText;
    }

    /**
     * True only when playSound is exactly 1; the default 0 and any other value such as 2 give
     * false.
     */
    public boolean isPlayPushSound() {
        return playSound == 1;
    }

    /**
     * Same rule as isPlayPushSound: only showPushWindow == 1 counts, while getShowPushWindow
     * returns the raw int.
     */
    public boolean isShowPushWindow() {
        return showPushWindow == 1;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvents(List<TargetEventObject> events) {
        this.events = events;
    }

    public void setExtra(PushExtraBean extra) {
        this.extra = extra;
    }

    public void setFranchiseMdCode(String franchiseMdCode) {
        this.franchiseMdCode = franchiseMdCode;
    }

    public void setFranchiseType(int franchiseType) {
        this.franchiseType = franchiseType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMsgClassification(String msgClassification) {
        this.msgClassification = msgClassification;
    }

    public void setMsgClassify(String msgClassify) {
        this.msgClassify = msgClassify;
    }

    public void setMsgLevel(int msgLevel) {
        this.msgLevel = msgLevel;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlaySound(int playSound) {
        this.playSound = playSound;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setShowPushTime(int showPushTime) {
        this.showPushTime = showPushTime;
    }

    public void setShowPushWindow(int showPushWindow) {
        this.showPushWindow = showPushWindow;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    @Override
    public String toString() {
        // Prints most fields for logging; msgNo, msgClassify and ttsText are not part of the
        // output, and extra and events print through their own toString.
        return "MessageBean{" +
                "showPushWindow=" + showPushWindow +
                ", showPushTime=" + showPushTime +
                ", playSound=" + playSound +
                ", extra=" + extra +
                ", messageType=" + messageType +
                ", orderId='" + orderId + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", msgClassification='" + msgClassification + '\'' +
                ", franchiseMdCode='" + franchiseMdCode + '\'' +
                ", franchiseType=" + franchiseType +
                ", msgLevel=" + msgLevel +
                ", targetPage='" + targetPage + '\'' +
                ", events=" + events +
                ", receiveTime=" + receiveTime +
                '}';
    }

    /**
     * 跳转配置
     */
    public static class TargetEventObject implements Serializable {
        private static final long serialVersionUID = -7313423216527816387L;
        private String client;
        /**
         * Both targetPage and the btns entries are BtnObject values, so each one resolves its URL
         * through getFullPath.
         */
        private BtnObject targetPage;
        private List<BtnObject> btns;

        public List<BtnObject> getBtns() {
            return btns;
        }

        public String getClient() {
            return client;
        }

        public BtnObject getTargetPage() {
            return targetPage;
        }

        public void setBtns(List<BtnObject> btns) {
            this.btns = btns;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public void setTargetPage(BtnObject targetPage) {
            this.targetPage = targetPage;
        }

        @Override
        public String toString() {
            return "TargetEventObject{" +
                    "client='" + client + '\'' +
                    ", targetPage=" + targetPage +
                    ", btns=" + btns +
                    '}';
        }
    }

    /**
     * One navigation entry: path is a route or an absolute http URL, and p holds optional
     * parameters, which getFullPath handles when they are a JSON object string or null.
     */
    public static class BtnObject implements Serializable {
        private static final long serialVersionUID = -7437492244238287828L;
        private String btn;
        private String path;
        private String type;
        /**
         * Typed as Object, so any value can be stored, but getFullPath builds a query only from a
         * String and gives an empty URL for any other non-null value.
         */
        private Object p;

        public String getBtn() {
            return btn;
        }

        /**
         * Resolves the URL in three ways: a path starting with "http" is returned unchanged, a
         * relative path becomes host + "/#" + path, and a JSON string in p is added as a query.
         * For host H, path "/detail" and p "{\"id\":\"7\",\"n\":\"a\"}", the result is
         * H/#/detail?id=7&n=a. An empty string is returned when p cannot be parsed or is a
         * non-String, non-null value.
         */
        public String getFullPath(long clickSize) {
            String url;
            // The host is looked up before any branch, even when the path is absolute and the host
            // goes unused; clickSize is boxed to a Long for the lookup.
            String host = ConfigCacheUtil.INSTANCE.getPushTargetMap().get(clickSize);
            if (getP() instanceof String) {
                String pStr = (String) getP();
                // An absolute http or https path wins over p, which is then ignored.
                if (getPath().startsWith("http")) {
                    url = getPath();
                } else {
                    // Both null and "" count as empty here, giving the plain fragment URL with no
                    // query string.
                    if (TextUtils.isEmpty(pStr)) {
                        url = host + "/#" + getPath();
                    } else {
                        try {
                            JSONObject object = new JSONObject(pStr);
                            // Keys are copied into a list first, so the loop knows which key is
                            // last and can leave off the trailing ampersand.
                            List<String> keyList = new ArrayList<>();
                            Iterator<String> keys = object.keys();
                            while (keys.hasNext())
                                keyList.add(keys.next());
                            String p = "";
                            for (int i = 0; i < keyList.size(); i++) {
                                String key = keyList.get(i);
                                // optString turns each value into text, so a number 7 appears as 7
                                // and a nested object as its JSON text.
                                String s = object.optString(key);
                                // Only the last pair is written without a following ampersand;
                                // with a single key the query is just key=value.
                                if (i == keyList.size() - 1) {
                                    p = p + key + "=" + s;
                                } else {
                                    p = p + key + "=" + s + "&";
                                }
                            }
                            url = host + "/#" + getPath() + "?" + p;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            url = "";
                        }
                    }
                }
            } else {
                // Here p is null or a non-String object; the http rule is the same as in the
                // String branch.
                if (getPath().startsWith("http")) {
                    url = getPath();
                } else {
                    // Only a null p gives the host-based URL; any other object, for example a Map,
                    // produces an empty string.
                    if (getP() == null) {
                        url = host + "/#" + getPath();
                    } else {
                        url = "";
                    }
                }
            }
            return url;
        }

        public Object getP() {
            return p;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }

        public void setBtn(String btn) {
            this.btn = btn;
        }

        public void setP(Object p) {
            this.p = p;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "BtnObject{" +
                    "btn='" + btn + '\'' +
                    ", path='" + path + '\'' +
                    ", type='" + type + '\'' +
                    ", p=" + p +
                    '}';
        }
    }
}
