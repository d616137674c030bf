/*
 * Maps a user's resume to one row of the ORMLite table myresume, keyed by userId. It holds the
 * intended role, city and salary figures, the salary range, personal details, counters such as
 * browse, share, fans and total, and text columns for education, work history, images and videos.
 * Every member is a stored field with a plain setter and getter. Nothing is validated, derived or
 * parsed, and toString prints the whole row.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * With no constructor declared, Java provides the public no-argument one ORMLite needs to build
 * objects from rows.
 */
@DatabaseTable(tableName = "myresume")
public class MyResume {
    @DatabaseField
    private String resAdvantage;
    @DatabaseField
    private int resFnId;
    @DatabaseField
    private int resSalary;
    @DatabaseField
    private int resCityId;
    @DatabaseField
    private int resWorkState;
    /**
     * A primitive boolean column, so a row that never set it reads false; its getter is named
     * isInputSalary and its setter setIsInputSalary.
     */
    @DatabaseField
    private boolean isInputSalary;
    @DatabaseField
    private int min;    //意向期望  薪资范围
    /**
     * The setters store min and max as given, with no check that min stays at or below max.
     */
    @DatabaseField
    private int max;
    /**
     * id=true makes userId the primary key even though it is declared midway; the order of fields
     * in the class does not change which one is the key.
     */
    @DatabaseField(id = true)
    private int userId;
    @DatabaseField
    private int degree;
    @DatabaseField
    private String forte;
    @DatabaseField
    private int jobStatus;
    /**
     * resumeId is a separate String column and not the key, so it can be null while the row is
     * still addressed by userId.
     */
    @DatabaseField
    private String resumeId;
    @DatabaseField
    private int sex;
    @DatabaseField
    private String tags;
    @DatabaseField
    private int browse;
    @DatabaseField
    private int share;
    /**
     * createAt is kept as text, not a date type, so no format is enforced when it is set.
     */
    @DatabaseField
    private String createAt;
    @DatabaseField
    private int fans;
    @DatabaseField
    private String name;
    @DatabaseField
    private int total;
    @DatabaseField
    private int status;
    @DatabaseField
    private int worktime;
    /**
     * eduList and workList each fit in one text column; the class neither splits nor builds them,
     * so whatever structure they carry is up to the code that sets them.
     */
    @DatabaseField
    private String eduList;
    @DatabaseField
    private String workList;
    @DatabaseField
    private String images;//个人相册
    @DatabaseField
    private String videos; //个人视频

    /**
     * String fields are wrapped in single quotes and numbers are not, so an unset name prints as
     * name='null' while an unset total prints as total=0.
     */
    @Override
    public String toString() {
        return "MyResume{" +
                "resAdvantage='" + resAdvantage + '\'' +
                ", resFnId=" + resFnId +
                ", resSalary=" + resSalary +
                ", resCityId=" + resCityId +
                ", resWorkState=" + resWorkState +
                ", isInputSalary=" + isInputSalary +
                ", min=" + min +
                ", max=" + max +
                ", userId=" + userId +
                ", degree=" + degree +
                ", forte='" + forte + '\'' +
                ", jobStatus=" + jobStatus +
                ", resumeId='" + resumeId + '\'' +
                ", sex=" + sex +
                ", tags='" + tags + '\'' +
                ", browse=" + browse +
                ", share=" + share +
                ", createAt='" + createAt + '\'' +
                ", fans=" + fans +
                ", name='" + name + '\'' +
                ", total=" + total +
                ", status=" + status +
                ", worktime=" + worktime +
                ", eduList='" + eduList + '\'' +
                ", workList='" + workList + '\'' +
                ", images='" + images + '\'' +
                ", videos='" + videos + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getForte() {
        return forte;
    }

    public void setForte(String forte) {
        this.forte = forte;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWorktime() {
        return worktime;
    }

    public void setWorktime(int worktime) {
        this.worktime = worktime;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getEduList() {
        return eduList;
    }

    public void setEduList(String eduList) {
        this.eduList = eduList;
    }

    public String getWorkList() {
        return workList;
    }

    public void setWorkList(String workList) {
        this.workList = workList;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getResAdvantage() {
        return resAdvantage;
    }

    public void setResAdvantage(String resAdvantage) {
        this.resAdvantage = resAdvantage;
    }

    public int getResFnId() {
        return resFnId;
    }

    public void setResFnId(int resFnId) {
        this.resFnId = resFnId;
    }

    public int getResSalary() {
        return resSalary;
    }

    public void setResSalary(int resSalary) {
        this.resSalary = resSalary;
    }

    public int getResCityId() {
        return resCityId;
    }

    public void setResCityId(int resCityId) {
        this.resCityId = resCityId;
    }

    public int getResWorkState() {
        return resWorkState;
    }

    public void setResWorkState(int resWorkState) {
        this.resWorkState = resWorkState;
    }

    public boolean isInputSalary() {
        return isInputSalary;
    }

    public void setIsInputSalary(boolean isInputSalary) {
        this.isInputSalary = isInputSalary;
    }

    /**
     * min and max both default to 0, so a resume with neither set reports a range of 0 to 0.
     */
    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
