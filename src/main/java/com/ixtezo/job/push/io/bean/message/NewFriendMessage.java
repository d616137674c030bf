/*
 * Maps one new-friend message to a row of the newfriendmessage table through ORMLite; each field
 * is a column named after the field itself, and the database generates _id. The class declares no
 * constructor, so ORMLite builds rows with the implicit no-arg one and then fills the fields.
 */
package com.ixtezo.job.push.io.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of the latest "new friend" message per owner and user pair (NewFriendMessageDao
 * keeps one row per pair). ownerId is the local account, userId the other side. timeSend is in
 * seconds.
 */
@DatabaseTable(tableName = "newfriendmessage")
public class NewFriendMessage {
    /**
     * Stays 0 until the row is created; ORMLite then writes the generated key back here, and
     * updates find the row by this value.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Column names come from field names, so renaming a field here renames its column, and the new
     * name no longer matches tables created earlier on a device.
     */
    @DatabaseField
    private String ownerId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String packetId;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    /**
     * fromCompanyId and companyId are separate int columns; either one stores 0 when unset.
     */
    @DatabaseField
    private int fromCompanyId;
    @DatabaseField
    private int timeSend;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private int companyId;
    /**
     * Boolean columns default to false, so a newly built message is unread and not marked as its
     * own until set.
     */
    @DatabaseField
    private boolean isRead;
    /**
     * The field is named mySend, unlike isMySend in ChatMessage, so the column here is called
     * mySend.
     */
    @DatabaseField
    private boolean mySend;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getFromCompanyId() {
        return fromCompanyId;
    }

    public void setFromCompanyId(int fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isMySend() {
        return mySend;
    }

    public void setMySend(boolean mySend) {
        this.mySend = mySend;
    }
}
