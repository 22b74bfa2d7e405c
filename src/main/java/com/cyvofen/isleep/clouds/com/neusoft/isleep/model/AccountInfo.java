/*
 * Holds a user's account and profile as twelve text fields; each setter stores its argument as
 * given, null included, and the class does no checking of its own.
 */
package com.cyvofen.isleep.clouds.com.neusoft.isleep.model;

/**
 * A user's account and profile as plain text fields.
 */
public class AccountInfo {

    private String userId;
    private String email;
    private String mobileNum;
    private String userName;
    private String figureUrl;
    /**
     * Birthday is text too, with no date format enforced here.
     */
    private String birthday;
    private String gender;
    private String qq;
    /**
     * Height and weight are kept as text, so no unit, number format or range is checked.
     */
    private String height;
    private String weight;
    private String userAccount;
    private String userPassword;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
