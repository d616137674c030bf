/*
 * An ORMLite entity whose fields map one to one onto the videofile columns, with nothing beyond
 * accessors. _id is generated by the database and so has no setter; desc can only be read here and
 * ownerId only written.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of the videos a user recorded on this phone, read through VideoFileStore. The
 * length is in milliseconds, the size in bytes.
 */
@DatabaseTable(tableName = "videofile")
public class VideoFile {
    /**
     * Stays 0 until ORMLite writes the generated id back when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String filePath;
    @DatabaseField
    private long fileLength;
    @DatabaseField
    private long fileSize;
    /**
     * Kept as text in whatever format the caller sets, so any ordering on this column compares
     * strings.
     */
    @DatabaseField
    private String createTime;
    @DatabaseField
    private String ownerId;
    @DatabaseField
    private String desc;

    public int get_id() {
        return _id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getDesc() {
        return desc;
    }
}
