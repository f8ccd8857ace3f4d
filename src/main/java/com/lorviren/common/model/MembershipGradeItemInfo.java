/*
 * Parcelable title and enable flag, both strings, with getters that turn null or empty into "".
 * The only constructor reads from a Parcel and is protected, so outside code gets instances
 * through CREATOR or through subclasses. writeToParcel and that constructor handle title then
 * isEnable, and the two must keep the same order.
 */
package com.lorviren.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MembershipGradeItemInfo implements Parcelable {
    private String title;
    private String isEnable;

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    /**
     * The flag is a string, not a boolean, so callers compare its text themselves.
     */
    public String getIsEnable() {
        return TextUtils.isEmpty(isEnable) ? "" : isEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(isEnable);
    }

    protected MembershipGradeItemInfo(Parcel in) {
        title = in.readString();
        isEnable = in.readString();
    }

    /**
     * Looked up by name by the Parcelable machinery, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<MembershipGradeItemInfo> CREATOR = new Creator<MembershipGradeItemInfo>() {
        @Override
        public MembershipGradeItemInfo createFromParcel(Parcel in) {
            return new MembershipGradeItemInfo(in);
        }

        @Override
        public MembershipGradeItemInfo[] newArray(int size) {
            return new MembershipGradeItemInfo[size];
        }
    };
}
