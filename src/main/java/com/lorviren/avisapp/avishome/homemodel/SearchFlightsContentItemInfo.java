/*
 * Describes one flight's status and implements Parcelable so instances can be written into an
 * Android Parcel and rebuilt from one. The flight number, airline, codes, planned times, state,
 * terminals, cities, airports and two ids are all strings, plus one isNewRecord flag.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order: the
 * flag as a byte first, then the fifteen strings. CREATOR is the entry point Android uses to
 * rebuild objects. String getters return "" for blank values, so text read back from a Parcel as
 * null is shown as empty.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorviren.common.utils.StringUtils;

/**
 * @description:航班动态信息显示的类
 */

public class SearchFlightsContentItemInfo implements Parcelable {

    private String flightNo;//航班号
    private String flightCompany;//所属航空公司
    private String flightDepcode;//起飞三字码
    private String flightArrcode;//目的地三字码
    private String flightDeptimePlanDate;//起飞计划时间
    private String flightArrtimePlanDate;//到达计划时间
    private String flightState;//航班状态
    private String flightHTerminal;//起飞航站楼
    private String flightTerminal;//到达航站楼
    private String flightDep;//起飞城市
    private String flightArr;//目的地城市
    private String flightDepAirport;
    private String flightArrAirport;
    private String cityId;
    private String airportId;
    private boolean isNewRecord;

    /**
     * This is the only constructor, so new instances come from CREATOR or from code in the same
     * package or a subclass. Reads must mirror writeToParcel field by field, and adding a field to
     * one side only shifts every later value into the wrong member.
     */
    protected SearchFlightsContentItemInfo(Parcel in) {
        // The flag is read first, even though it is declared last, because writeToParcel writes it
        // first. Any nonzero byte counts as true.
        isNewRecord = in.readByte() != 0;
        flightNo = in.readString();
        flightCompany = in.readString();
        flightDepcode = in.readString();
        flightArrcode = in.readString();
        flightDeptimePlanDate = in.readString();
        flightArrtimePlanDate = in.readString();
        flightState = in.readString();
        flightHTerminal = in.readString();
        flightTerminal = in.readString();
        flightDep = in.readString();
        flightArr = in.readString();
        flightDepAirport = in.readString();
        flightArrAirport = in.readString();
        cityId = in.readString();
        airportId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel here has no boolean write, so the flag is stored as the byte 1 or 0, matching the
        // nonzero test on read.
        dest.writeByte((byte) (isNewRecord ? 1 : 0));
        // A null string can be written and reads back as null, so unset fields survive the trip
        // and are turned into "" by the getters.
        dest.writeString(flightNo);
        dest.writeString(flightCompany);
        dest.writeString(flightDepcode);
        dest.writeString(flightArrcode);
        dest.writeString(flightDeptimePlanDate);
        dest.writeString(flightArrtimePlanDate);
        dest.writeString(flightState);
        dest.writeString(flightHTerminal);
        dest.writeString(flightTerminal);
        dest.writeString(flightDep);
        dest.writeString(flightArr);
        dest.writeString(flightDepAirport);
        dest.writeString(flightArrAirport);
        dest.writeString(cityId);
        dest.writeString(airportId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field by its exact name CREATOR when it unmarshals a
     * Parcel, so renaming it or making it non-static breaks rebuilding.
     */
    public static final Creator<SearchFlightsContentItemInfo> CREATOR = new Creator<SearchFlightsContentItemInfo>() {
        @Override
        public SearchFlightsContentItemInfo createFromParcel(Parcel in) {
            return new SearchFlightsContentItemInfo(in);
        }

        @Override
        public SearchFlightsContentItemInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, and Android fills
            // it element by element.
            return new SearchFlightsContentItemInfo[size];
        }
    };

    /**
     * Returns the raw boolean, so an object rebuilt from a Parcel reports whatever was written,
     * and a zero byte gives false.
     */
    public boolean isIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    /**
     * Each flight getter below uses the same rule: a blank stored value reads as "" while the
     * field itself keeps the original.
     */
    public String getFlightNo() {
        return StringUtils.isBlank(flightNo)?"":flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightCompany() {
        return StringUtils.isBlank(flightCompany)?"":flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getFlightDepcode() {
        return StringUtils.isBlank(flightDepcode)?"":flightDepcode;
    }

    public void setFlightDepcode(String flightDepcode) {
        this.flightDepcode = flightDepcode;
    }

    public String getFlightArrcode() {
        return StringUtils.isBlank(flightArrcode)?"":flightArrcode;
    }

    public void setFlightArrcode(String flightArrcode) {
        this.flightArrcode = flightArrcode;
    }

    public String getFlightDeptimePlanDate() {
        return StringUtils.isBlank(flightDeptimePlanDate)?"":flightDeptimePlanDate;
    }

    public void setFlightDeptimePlanDate(String flightDeptimePlanDate) {
        this.flightDeptimePlanDate = flightDeptimePlanDate;
    }

    public String getFlightArrtimePlanDate() {
        return StringUtils.isBlank(flightArrtimePlanDate)?"":flightArrtimePlanDate;
    }

    public void setFlightArrtimePlanDate(String flightArrtimePlanDate) {
        this.flightArrtimePlanDate = flightArrtimePlanDate;
    }

    public String getFlightState() {
        return StringUtils.isBlank(flightState)?"":flightState;
    }

    public void setFlightState(String flightState) {
        this.flightState = flightState;
    }

    public String getFlightHTerminal() {
        return StringUtils.isBlank(flightHTerminal)?"":flightHTerminal;
    }

    public void setFlightHTerminal(String flightHTerminal) {
        this.flightHTerminal = flightHTerminal;
    }

    public String getFlightTerminal() {
        return StringUtils.isBlank(flightTerminal)?"":flightTerminal;
    }

    public void setFlightTerminal(String flightTerminal) {
        this.flightTerminal = flightTerminal;
    }

    public String getFlightDep() {
        return StringUtils.isBlank(flightDep)?"":flightDep;
    }

    public void setFlightDep(String flightDep) {
        this.flightDep = flightDep;
    }

    public String getFlightArr() {
        return StringUtils.isBlank(flightArr)?"":flightArr;
    }

    public void setFlightArr(String flightArr) {
        this.flightArr = flightArr;
    }

    public String getFlightDepAirport() {
        return StringUtils.isBlank(flightDepAirport)?"":flightDepAirport;
    }

    public void setFlightDepAirport(String flightDepAirport) {
        this.flightDepAirport = flightDepAirport;
    }

    public String getFlightArrAirport() {
        return StringUtils.isBlank(flightArrAirport)?"":flightArrAirport;
    }

    public void setFlightArrAirport(String flightArrAirport) {
        this.flightArrAirport = flightArrAirport;
    }

    public String getCityId() {
        return StringUtils.isBlank(cityId)?"":cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAirportId() {
        return StringUtils.isBlank(airportId)?"":airportId;
    }

    public void setAirportId(String airportId) {
        this.airportId = airportId;
    }
}
