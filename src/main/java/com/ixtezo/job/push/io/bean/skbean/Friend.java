package com.ixtezo.job.push.io.bean.skbean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite table of conversation partners, one row per (ownerId, userId): ownerId is the local
 * account, userId the other side. Read and written through FriendDao; passed between screens as
 * the Serializable extra "friend". type and content describe the last message, timeSend is its
 * time in seconds.
 */
@DatabaseTable(tableName = "friend")
public class Friend implements Serializable {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String ownerId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String remarkName;
    @DatabaseField
    private String jobId;
    @DatabaseField
    private String jobName;
    @DatabaseField
    private String companyName;
    /**
     * Whether the phone numbers were exchanged (askPhone) and likewise WeChat ids (askWeichat); 0
     * means not yet asked.
     */
    @DatabaseField
    private int askPhone;
    @DatabaseField
    private int askWeichat;
    /**
     * -1 while the partner is blacklisted.
     */
    @DatabaseField
    private int status;
    /**
     * The epoch second the conversation was pinned, 0 when not pinned; the list sorts on it.
     */
    @DatabaseField
    private int isTop;
    @DatabaseField
    private int unReadNum;
    /**
     * 0 for a one-to-one conversation; a group row has its creator in roomCreateUserId.
     */
    @DatabaseField
    private int roomFlag;
    @DatabaseField
    private String roomCreateUserId;
    @DatabaseField
    private int timeSend;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * The name to list and search by: the remark name when one is set, otherwise the nick name,
     * and "" when neither is.
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        return nickName != null ? nickName : "";
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAskPhone() {
        return askPhone;
    }

    public void setAskPhone(int askPhone) {
        this.askPhone = askPhone;
    }

    public int getAskWeichat() {
        return askWeichat;
    }

    public void setAskWeichat(int askWeichat) {
        this.askWeichat = askWeichat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getRoomCreateUserId() {
        return roomCreateUserId;
    }

    public void setRoomCreateUserId(String roomCreateUserId) {
        this.roomCreateUserId = roomCreateUserId;
    }

    public int getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(int timeSend) {
        this.timeSend = timeSend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
