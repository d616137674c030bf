/*
 * Maps one pair of phone number and code to a row of the authcode table through ORMLite, with a
 * generated id and no explicit constructor.
 */
package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of verification codes received for a phone number, read through AuthCodeDao.
 */
@DatabaseTable(tableName = "authcode")
public class AuthCode {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * phoneNumber has no unique option, so several rows may hold codes for the same number.
     */
    @DatabaseField
    private String phoneNumber;
    @DatabaseField
    private String code;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
