/*
 * Represents one chat message in three forms that share the same fields. It is an ORMLite row
 * through every @DatabaseField. It is JSON text for the wire through toJsonString and the String
 * constructor, which carry only the eleven content fields. It is a Parcel for passing between
 * Android components, which carries all twenty fields in one fixed order. _id, timeReceive,
 * messageState, isRead, isAnswer, isDownload and filePath never travel in JSON, so a message
 * rebuilt from JSON starts with them at their defaults.
 */
package com.ixtezo.job.push.io.bean.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message. Stored in the conversation's own table ("msg_" + owner + "_" + friend, see
 * ChatMessageStore) and carried over XMPP as the JSON of toJsonString() in the message body.
 * type: 1 text, 2 image, 3 voice, 4 location, 5 gif, 6 video, 8 user card, 9 file, 13/14 phone
 * exchange asked/answered, 23/24 WeChat exchange asked/answered. messageState: 0 sending, 1 sent,
 * 2 failed. timeSend is in seconds. A message built on this device is its own (isMySend) until
 * marked otherwise.
 */
public class ChatMessage implements Parcelable {
    /**
     * ORMLite writes the database-generated key here when the row is created; it stays 0 on
     * messages built in memory or from JSON.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String packetId;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    @DatabaseField
    private int timeSend;
    @DatabaseField
    private int timeReceive;
    @DatabaseField
    private int messageState;
    /**
     * Defaults to true, so a message made with the no-arg constructor counts as sent from this
     * device; only the JSON constructor or setMySend turns it off.
     */
    @DatabaseField
    private boolean isMySend = true;
    @DatabaseField
    private boolean isUpload;
    @DatabaseField
    private boolean isRead;
    @DatabaseField
    private int isAnswer;
    @DatabaseField
    private boolean isDownload;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private int fileSize;
    @DatabaseField
    private int timeLen;
    @DatabaseField
    private String location_x;
    @DatabaseField
    private String location_y;
    @DatabaseField
    private String objectId;

    /**
     * ORMLite builds rows through this no-arg constructor before setting their fields.
     */
    public ChatMessage() {
    }

    /** Reads the fields that toJsonString() writes; the message is someone else's. */
    public ChatMessage(String json) {
        try {
            // If the string is not valid JSON, the exception is thrown here and the catch only
            // prints it, so every field keeps its default, including isMySend true and isUpload
            // false.
            JSONObject o = new JSONObject(json);
            // optString with a null fallback gives null for a missing key, and toJsonString omits
            // null values because org.json's put removes the key, so a null field comes back as
            // null rather than the text "null".
            packetId = o.optString("packetId", null);
            // optInt yields 0 for a missing key or one it cannot read as a number, so a message
            // without type reads as type 0.
            type = o.optInt("type");
            content = o.optString("content", null);
            fromUserId = o.optString("fromUserId", null);
            fromUserName = o.optString("fromUserName", null);
            timeSend = o.optInt("timeSend");
            fileSize = o.optInt("fileSize");
            timeLen = o.optInt("timeLen");
            location_x = o.optString("location_x", null);
            location_y = o.optString("location_y", null);
            objectId = o.optString("objectId", null);
            // JSON input is treated as a received message, so it is marked as already uploaded and
            // as not this device's own.
            isUpload = true;
            isMySend = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            // Int fields are always written, so a timeLen or fileSize of 0 appears as 0, while
            // null String fields are left out of the object.
            o.put("packetId", packetId).put("type", type).put("content", content).put("fromUserId", fromUserId)
                    .put("fromUserName", fromUserName).put("timeSend", timeSend).put("fileSize", fileSize)
                    .put("timeLen", timeLen).put("location_x", location_x).put("location_y", location_y)
                    .put("objectId", objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method but not the other shifts every later value.
     */
    protected ChatMessage(Parcel in) {
        _id = in.readInt();
        packetId = in.readString();
        type = in.readInt();
        content = in.readString();
        fromUserId = in.readString();
        fromUserName = in.readString();
        timeSend = in.readInt();
        timeReceive = in.readInt();
        messageState = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isMySend = in.readByte() != 0;
        isUpload = in.readByte() != 0;
        isRead = in.readByte() != 0;
        isAnswer = in.readInt();
        isDownload = in.readByte() != 0;
        filePath = in.readString();
        fileSize = in.readInt();
        timeLen = in.readInt();
        location_x = in.readString();
        location_y = in.readString();
        objectId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(packetId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(fromUserId);
        dest.writeString(fromUserName);
        dest.writeInt(timeSend);
        dest.writeInt(timeReceive);
        dest.writeInt(messageState);
        dest.writeByte((byte) (isMySend ? 1 : 0));
        dest.writeByte((byte) (isUpload ? 1 : 0));
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeInt(isAnswer);
        dest.writeByte((byte) (isDownload ? 1 : 0));
        dest.writeString(filePath);
        dest.writeInt(fileSize);
        dest.writeInt(timeLen);
        dest.writeString(location_x);
        dest.writeString(location_y);
        dest.writeString(objectId);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; the framework calls createFromParcel to
     * rebuild a ChatMessage and newArray to make typed arrays.
     */
    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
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

    public int getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(int timeSend) {
        this.timeSend = timeSend;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public boolean isMySend() {
        return isMySend;
    }

    /**
     * The setter drops the "is" prefix of the field, and isMySend() is its getter.
     */
    public void setMySend(boolean mySend) {
        isMySend = mySend;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * isAnswer is an int, not a boolean, and only the database row and the Parcel carry it.
     */
    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    /**
     * Coordinates are kept as strings and copied unchanged through JSON, Parcel and the database;
     * nothing in this class parses them.
     */
    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    /**
     * objectId travels in all three forms; nothing in this class reads it.
     */
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
