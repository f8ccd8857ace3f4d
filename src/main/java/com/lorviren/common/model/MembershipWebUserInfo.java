/*
 * Parcelable membership profile of thirteen strings: login name, current level code, name and
 * date, several benefit fields, next level code, name and date, and three amount values. All
 * values are read-only through getters that map null or empty to "". The object can be built only
 * from a Parcel, through CREATOR or through subclasses. The order of writes and reads differs from
 * the order of the field declarations, but writeToParcel and the constructor mirror each other
 * exactly.
 */
package com.lorviren.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MembershipWebUserInfo implements Parcelable {
    private String loginName;
    private String levelCode;
    private String levelName;
    private String currentLevelDate;
    private String delayReturn;
    private String fullGas;
    private String modelUpgrade;
    private String nextLevelCode;
    private String nextLevelName;
    private String nextLevelDate;
    /**
     * Amounts are kept as strings, so they must be parsed before any comparison or arithmetic.
     */
    private String upgradeLevelNeedAmt;
    private String nextLevelNeedAmt;
    private String currentLevelOrderAmt;

    public String getNextLevelNeedAmt() {
        return TextUtils.isEmpty(nextLevelNeedAmt) ? "" : nextLevelNeedAmt;
    }

    public String getLevelCode() {
        return TextUtils.isEmpty(levelCode) ? "" : levelCode;
    }

    public String getDelayReturn() {
        return TextUtils.isEmpty(delayReturn) ? "" : delayReturn;
    }

    public String getLoginName() {
        return TextUtils.isEmpty(loginName) ? "" : loginName;
    }

    public String getLevelName() {
        return TextUtils.isEmpty(levelName) ? "" : levelName;
    }

    public String getCurrentLevelDate() {
        return TextUtils.isEmpty(currentLevelDate) ? "" : currentLevelDate;
    }

    public String getCurrentLevelOrderAmt() {
        return TextUtils.isEmpty(currentLevelOrderAmt) ? "" : currentLevelOrderAmt;
    }

    public String getFullGas() {
        return TextUtils.isEmpty(fullGas) ? "" : fullGas;
    }

    public String getModelUpgrade() {
        return TextUtils.isEmpty(modelUpgrade) ? "" : modelUpgrade;
    }

    public String getUpgradeLevelNeedAmt() {
        return TextUtils.isEmpty(upgradeLevelNeedAmt) ? "" : upgradeLevelNeedAmt;
    }

    public String getNextLevelDate() {
        return TextUtils.isEmpty(nextLevelDate) ? "" : nextLevelDate;
    }

    public String getNextLevelCode() {
        return TextUtils.isEmpty(nextLevelCode) ? "" : nextLevelCode;
    }

    public String getNextLevelName() {
        return TextUtils.isEmpty(nextLevelName) ? "" : nextLevelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes begin with nextLevelNeedAmt rather than the first declared field. Because a Parcel is
     * read back purely by position, any new field must be added at the same position here and in
     * the constructor, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(nextLevelNeedAmt);
        parcel.writeString(levelCode);
        parcel.writeString(delayReturn);
        parcel.writeString(loginName);
        parcel.writeString(levelName);
        parcel.writeString(currentLevelDate);
        parcel.writeString(currentLevelOrderAmt);
        parcel.writeString(fullGas);
        parcel.writeString(modelUpgrade);
        parcel.writeString(upgradeLevelNeedAmt);
        parcel.writeString(nextLevelDate);
        parcel.writeString(nextLevelCode);
        parcel.writeString(nextLevelName);
    }

    /**
     * Mirrors writeToParcel line for line. For example, the first string read becomes
     * nextLevelNeedAmt and the thirteenth becomes nextLevelName.
     */
    protected MembershipWebUserInfo(Parcel in) {
        nextLevelNeedAmt = in.readString();
        levelCode = in.readString();
        delayReturn = in.readString();
        loginName = in.readString();
        levelName = in.readString();
        currentLevelDate = in.readString();
        currentLevelOrderAmt = in.readString();
        fullGas = in.readString();
        modelUpgrade = in.readString();
        upgradeLevelNeedAmt = in.readString();
        nextLevelDate = in.readString();
        nextLevelCode = in.readString();
        nextLevelName = in.readString();
    }

    /**
     * Needed by the Parcelable machinery to rebuild single objects and arrays.
     */
    public static final Creator<MembershipWebUserInfo> CREATOR = new Creator<MembershipWebUserInfo>() {
        @Override
        public MembershipWebUserInfo createFromParcel(Parcel in) {
            return new MembershipWebUserInfo(in);
        }

        @Override
        public MembershipWebUserInfo[] newArray(int size) {
            return new MembershipWebUserInfo[size];
        }
    };
}
