/*
 * Holds a user's web profile together with a list of interest grade items so both can be passed
 * between Android components as a Parcelable. CREATOR rebuilds an instance through the protected
 * constructor, which reads the fields back in the same order writeToParcel writes them.
 */
package com.lorviren.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 用户标签
 */
public class UserInterestsInfoContent implements Parcelable {

    private MembershipWebUserInfo webUserInfo;
    private List<MembershipGradeItemInfo> interestsList;


    /**
     * Reads the profile first and the list second, exactly as writeToParcel writes them; changing
     * the order on one side only would corrupt every field read after it.
     */
    protected UserInterestsInfoContent(Parcel in) {
        webUserInfo = in.readParcelable(MembershipWebUserInfo.class.getClassLoader());
        interestsList = in.createTypedArrayList(MembershipGradeItemInfo.CREATOR);
    }

    /**
     * Parcelable needs this static field; the system uses it to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<UserInterestsInfoContent> CREATOR = new Creator<UserInterestsInfoContent>() {
        @Override
        public UserInterestsInfoContent createFromParcel(Parcel in) {
            return new UserInterestsInfoContent(in);
        }

        @Override
        public UserInterestsInfoContent[] newArray(int size) {
            return new UserInterestsInfoContent[size];
        }
    };

    public MembershipWebUserInfo getWebUserInfo() {
        return webUserInfo;
    }

    public List<MembershipGradeItemInfo> getInterestsList() {
        return interestsList;
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.webUserInfo, i);
        parcel.writeTypedList(interestsList);
    }
}
