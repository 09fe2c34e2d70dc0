/*
 * Holds one roster entry as a Serializable bean: a user's account fields, the current user's
 * friend data about them, and organisation details, all as public fields with matching accessors.
 * Live status is the one piece of behaviour. Every call to setLiveStatus notifies each Observer in
 * a static list shared by all instances, whether it comes directly, through online()/offline(), or
 * from doClone. clone() builds a new instance and fills it through doClone, which copies a fixed
 * subset of fields onto any target. getNickNameWithRemark picks the display name from the remark
 * or the nickname.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import unnamed.StringUtils2;

/**
 * Public fields and setters write the same state, so a direct field write and a setter call are
 * interchangeable except for liveStatus, whose setter also notifies observers.
 */
public class RosterElementEntity implements Serializable {
    /** 未在线 */
    public static final int LIVE_STATUS_OFFLINE = 0;
    /** 在线 */
    public static final int LIVE_STATUS_ONLINE = 1;

    /** 性别：男 */
    public static final String SEX_MAN = "1";
    /** 性别：女 */
    public static final String SEX_WOMAN = "0";

    /** 本实体对象的无效的uid值。本值为：-1 */
    public static final String DEFAULT_INVALID_UID_VALUE = "-1";

    /**
     * Static, so an observer added here hears about status changes on every instance, and callers
     * should remove the same reference when finished; as a static it is never part of serialized
     * data.
     */
    public static transient List<Observer> liveStatusChangeObss = new ArrayList<>();

    /**
     * Null is ignored; adding the same observer twice puts it in the list twice, and it is then
     * notified twice per change.
     */
    public static void addLiveStatusChangeObs(Observer obs) {
        if(obs != null) liveStatusChangeObss.add(obs);
    }
    /**
     * Returns the live list itself, so changes made through it affect every later notification.
     */
    public static List<Observer> getLiveStatusChangeObss() {
        return liveStatusChangeObss;
    }
    /**
     * Removes one occurrence, matched by equals; null is ignored.
     */
    public static void removeLiveStatusChangeObs(Observer obs) {
        if(obs != null) liveStatusChangeObss.remove(obs);
    }

    public String user_uid;
    public String user_mail;
    public String nickname;
    public String user_sex;
    public String register_time;//注册时间
    public String latest_login_time;//最后登陆时间
    public String latest_login_ip;//最后登陆IP
    public Long empMdCode; //组织机构代码

    public String token = null;
    /**
     * Starts as false rather than null; doClone does not copy it.
     */
    private Boolean innerExist = false;
    public int addOrigin;
    /** 移动电话号码 */
    public String friendMobileNum;
    /** 更多描述 */
    public String friendMoreDesc;
    /** 对方头像显示地址 */
    public String friendPicFileName;
    /** 对好友的备注 */
    public String friendRemark;
    public int friendFlg;

    public String userAvatarFileName;
    public String userDesc;
    public String maxFriend;
    public String whatsUp;
    public String userType;

    /** 最新的A版本的代码必须升级的标识号 */
    public String mustVersion4A;
    /** 最新的A版本的代码必须升级的描述文字 */
    public String mustVersionDesc4A;

    /**
     * Starts at LIVE_STATUS_OFFLINE (0) until setLiveStatus, online(), offline() or doClone sets
     * it.
     */
    public int liveStatus = LIVE_STATUS_OFFLINE;


    public String ex1;
    public String ex10;
    public String ex11;
    public String ex12;
    public String ex13;
    public String ex14;
    public String ex15;

    /** 冗余字段：用户对应的工号 */
    public String empCode;
    /** 冗余字段：用户在组织结构中的职务 */
    public String postName;
    /** 冗余字段：用户在组织结构中的部门 */
    public String deptName;
    /** 冗余字段：用户在组织结构中的部门id */
    public Integer departId;
    /** 冗余字段：用户mail */
    public String empMail;
    /** 冗余字段：用户mobile */
    public String empMobile;

    /** mySubjectCode对应的一级组织机构名（一级机构称谓，如：XX科技公司） */
    public String subjectShowName;
    /** 离职标志 */
    public int resignedFlag;
    /** 是否与当前用户在同一个一级机构 */
    public int sameSubject;
    /** 当前用户的同层级机构(即：同一个一级机构） */
    public Long mySubjectCode;

    /** 好友申请id */
    private Long applyId;
    private Long myEmpMdCode;
    private Boolean seeRelationOrg;
    /** 本机对该好友的"消息免打扰"设置（本地设置，不来自服务端） */
    private transient boolean msgNoPrompt;
    /**
     * 克隆自身.
     * @return
     * @see #doClone(RosterElementEntity)
     */
    @Override
    public Object clone() {
        // 克隆自身并返回
        return doClone(new RosterElementEntity());
    }

    /**
     * 克隆属性到已有实体对象上
     *
     * @param re 被克隆属性的对象
     * @return （同return）已被克隆属性后的对象
     */
    public RosterElementEntity doClone(RosterElementEntity re){
        // A null target is returned as null without error. Only the fields set below are carried
        // over; latest_login_ip, empMdCode, addOrigin, departId, applyId, myEmpMdCode,
        // seeRelationOrg, innerExist and msgNoPrompt keep whatever the target already holds, which
        // is their defaults when called from clone().
        if(re != null) {
            re.setEx1(ex1);
            re.setEx10(ex10);
            re.setEx11(ex11);
            re.setEx12(ex12);
            re.setEx13(ex13);
            re.setEx14(ex14);
            re.setEx15(ex15);

            re.setMustVersion4A(mustVersion4A);
            re.setMustVersionDesc4A(mustVersionDesc4A);

            re.setUserAvatarFileName(userAvatarFileName);
            re.setWhatsUp(whatsUp);
            re.setMaxFriend(maxFriend);
            re.setUserDesc(userDesc);
            re.setUserType(userType);

            re.setUser_uid(user_uid);
            re.setUser_mail(user_mail);
            re.setNickname(nickname);
            re.setUser_sex(user_sex);
            re.setRegister_time(register_time);
            re.setLatest_login_time(latest_login_time);
            // Goes through setLiveStatus, so copying fires observer notifications for the target;
            // because user_uid and nickname are set above, the message carries the copied values,
            // e.g. {nickname, "1", user_uid} for an online source.
            re.setLiveStatus(liveStatus);
            re.setToken(token);

            re.setFriendRemark(friendRemark);
            re.setFriendMobileNum(friendMobileNum);
            re.setFriendMoreDesc(friendMoreDesc);
            re.setFriendPicFileName(friendPicFileName);
            re.setFriendFlg(friendFlg);
            re.setEmpCode(empCode);

            re.setEmpMobile(empMobile);
            re.setEmpMail(empMail);
            re.setDeptName(deptName);
            re.setPostName(postName);
            re.setSubjectShowName(subjectShowName);
            re.setResignedFlag(resignedFlag);
            re.setMySubjectCode(mySubjectCode);
            re.setSameSubject(sameSubject);
        }
        return re;
    }

    public int getAddOrigin() {
        return addOrigin;
    }

    public Long getApplyId() {
        return applyId;
    }

    public Integer getDepartId() {
        return departId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpMail() {
        return empMail;
    }

    public Long getEmpMdCode() {
        return empMdCode;
    }

    public String getEmpMobile() {
        return empMobile;
    }

    public String getEx1() {
        return ex1;
    }

    public String getEx10() {
        return ex10;
    }

    public Object getEx11() {
        return ex11;
    }


    public String getEx12() {
        return ex12;
    }

    public String getEx13() {
        return ex13;
    }

    public String getEx14() {
        return ex14;
    }

    public String getEx15() {
        return ex15;
    }

    public int getFriendFlg() {
        return friendFlg;
    }

    public String getFriendMobileNum() {
        return friendMobileNum;
    }

    public String getFriendMoreDesc() {
        return friendMoreDesc;
    }

    public String getFriendPicFileName() {
        return friendPicFileName;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public Boolean getInnerExist() {
        return innerExist;
    }

    public String getLatest_login_ip() {
        return latest_login_ip;
    }

    public String getLatest_login_time() {
        return latest_login_time;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getMaxFriend() {
        return maxFriend;
    }

    public String getMustVersion4A() {
        return mustVersion4A;
    }

    public String getMustVersionDesc4A() {
        return mustVersionDesc4A;
    }

    public Long getMyEmpMdCode() {
        return myEmpMdCode;
    }

    public Long getMySubjectCode() {
        return mySubjectCode;
    }

    public String getNickNameWithRemark() {
        // The remark takes priority: the nickname, which may itself be null, is returned only when
        // StringUtils2.isEmpty(friendRemark, true) reports the remark empty.
        return StringUtils2.isEmpty(friendRemark, true) ? nickname : friendRemark;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPostName() {
        return postName;
    }

    public String getRegister_time() {
        return register_time;
    }

    public int getResignedFlag() {
        return resignedFlag;
    }

    public int getSameSubject() {
        return sameSubject;
    }

    public Boolean getSeeRelationOrg() {
        return seeRelationOrg;
    }

    public String getSubjectShowName() {
        return subjectShowName;
    }

    public String getToken() {
        return token;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public String getUserType() {
        return userType;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public String getWhatsUp() {
        return whatsUp;
    }

    public boolean isMan() {
        // Calling equals on the constant keeps a null user_sex from throwing; any value but "1",
        // null included, reads as not male.
        return SEX_MAN.equals(user_sex);
    }

    public boolean isOnline() {
        // Only the exact value 1 is online; every other number reads as offline.
        return this.liveStatus == LIVE_STATUS_ONLINE;
    }

    /**
     * The field is transient, so after deserialization this reads false; doClone does not copy it
     * either.
     */
    public boolean isMsgNoPrompt() {
        return msgNoPrompt;
    }

    public void setMsgNoPrompt(boolean msgNoPrompt) {
        this.msgNoPrompt = msgNoPrompt;
    }

    /**
     * Both helpers route through setLiveStatus, so each call notifies observers even when the
     * status already has that value.
     */
    public void offline() {
        setLiveStatus(LIVE_STATUS_OFFLINE);
    }

    public void online(){
        setLiveStatus(LIVE_STATUS_ONLINE);
    }

    public void setAddOrigin(int addOrigin) {
        this.addOrigin = addOrigin;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpMail(String empMail) {
        this.empMail = empMail;
    }

    public void setEmpMdCode(Long empMdCode) {
        this.empMdCode = empMdCode;
    }

    public void setEmpMobile(String empMobile) {
        this.empMobile = empMobile;
    }


    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public void setEx10(String ex10) {
        this.ex10 = ex10;
    }

    public void setEx11(String ex11) {
        this.ex11 = ex11;
    }

    public void setEx12(String ex12) {
        this.ex12 = ex12;
    }

    public void setEx13(String ex13) {
        this.ex13 = ex13;
    }

    public void setEx14(String ex14) {
        this.ex14 = ex14;
    }

    public void setEx15(String ex15) {
        this.ex15 = ex15;
    }

    public void setFriendFlg(int friendFlg) {
        this.friendFlg = friendFlg;
    }

    public void setFriendMobileNum(String friendMobileNum) {
        this.friendMobileNum = friendMobileNum;
    }

    public void setFriendMoreDesc(String friendMoreDesc) {
        this.friendMoreDesc = friendMoreDesc;
    }

    public void setFriendPicFileName(String friendPicFileName) {
        this.friendPicFileName = friendPicFileName;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setInnerExist(Boolean innerExist) {
        this.innerExist = innerExist;
    }

    public void setLatest_login_ip(String latest_login_ip) {
        this.latest_login_ip = latest_login_ip;
    }

    public void setLatest_login_time(String latest_login_time) {
        this.latest_login_time = latest_login_time;
    }

    /**
     * Stores the value first, then calls each registered observer in list order with a null
     * Observable and a String array {nickname, status as text, user_uid}; status 1 on uid "100"
     * named "A" sends {"A", "1", "100"}. Unchanged values are not filtered, so repeated calls
     * notify again. Returns this so calls can be chained.
     */
    public RosterElementEntity setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;

        // 在线状态改变时将被通知
        if(getLiveStatusChangeObss().size() > 0) {
            for(Observer obs : getLiveStatusChangeObss()) {
                obs.update(null, new String[]{this.nickname ,liveStatus+"", this.user_uid});
            }
        }
        return this;
    }

    public void setMaxFriend(String maxFriend) {
        this.maxFriend = maxFriend;
    }

    public void setMustVersion4A(String mustVersion4A) {
        this.mustVersion4A = mustVersion4A;
    }

    public void setMustVersionDesc4A(String mustVersionDesc4A) {
        this.mustVersionDesc4A = mustVersionDesc4A;
    }

    public void setMyEmpMdCode(Long myEmpMdCode) {
        this.myEmpMdCode = myEmpMdCode;
    }

    public void setMySubjectCode(Long mySubjectCode) {
        this.mySubjectCode = mySubjectCode;
    }

    /**
     * Returns this for chaining, as setUser_mail, setUser_sex, setUser_uid and setLiveStatus do;
     * the other setters return void.
     */
    public RosterElementEntity setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public void setResignedFlag(int resignedFlag) {
        this.resignedFlag = resignedFlag;
    }

    public void setSameSubject(int sameSubject) {
        this.sameSubject = sameSubject;
    }

    public void setSeeRelationOrg(Boolean seeRelationOrg) {
        this.seeRelationOrg = seeRelationOrg;
    }

    public void setSubjectShowName(String subjectShowName) {
        this.subjectShowName = subjectShowName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public RosterElementEntity setUser_mail(String user_mail) {
        this.user_mail = user_mail;
        return this;
    }

    public RosterElementEntity setUser_sex(String user_sex) {
        this.user_sex = user_sex;
        return this;
    }

    public RosterElementEntity setUser_uid(String user_uid) {
        this.user_uid = user_uid;
        return this;
    }

    public void setWhatsUp(String whatsUp) {
        this.whatsUp = whatsUp;
    }
    @Override
    public String toString() {
        // Returns the nickname alone, so an entity without one prints as "null" when concatenated
        // into a string.
        return nickname;
    }
}
