/*
 * A plain ORMLite entity: each field below is one column of the user table, with a getter and
 * setter for each and no logic of its own. Nothing is derived or checked here, so a value read
 * back is the one last set or loaded. Int columns left unset read as 0 and String columns as null.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The logged-in account (MyApplication.userProfile), kept in this ORMLite table by CacheManager so
 * it can be read back by user id. degree and workTime are TableConstant ids; offlineTime comes
 * from the login record.
 */
@DatabaseTable(tableName = "user")
public class User {
    /**
     * The user id as text is the primary key: one row per account.
     */
    @DatabaseField(id = true)
    private String userId;
    /**
     * Stored as given, with no format check, so any string, null included, is written to the
     * column.
     */
    @DatabaseField
    private String telephone;
    @DatabaseField
    private String password;
    @DatabaseField
    private String nickName;
    /**
     * Held as the int id rather than the name, so the text has to be looked up among the
     * TableConstant entries; an unset value reads as 0.
     */
    @DatabaseField
    private int degree;
    @DatabaseField
    private int sex;
    @DatabaseField
    private int workTime;
    @DatabaseField
    private String weiXin;
    @DatabaseField
    private String website;
    /**
     * These ids are plain ints, and 0 is the Java default, so a 0 here may simply mean the id was
     * never set.
     */
    @DatabaseField
    private int countryId;
    @DatabaseField
    private int cityId;
    @DatabaseField
    private int companyId;
    /**
     * A long, like the offlineTime of LoginRegisterResult.Login, so a value copied from there
     * keeps its full range.
     */
    @DatabaseField
    private long offlineTime;
    @DatabaseField
    private int missonScore;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getMissonScore() {
        return missonScore;
    }

    public void setMissonScore(int missonScore) {
        this.missonScore = missonScore;
    }
}
