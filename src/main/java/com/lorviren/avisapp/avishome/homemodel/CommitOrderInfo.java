/*
 * Gathers the inputs of an order to be submitted (passenger, pickup and drop-off, product and car
 * model, cost center, payment, price estimates, invoice, flight or train details, quoted price and
 * coupon) and carries them between Android components as a Parcelable. Callers fill it through
 * setters, and writeToParcel and the Parcel constructor move it across by writing and reading the
 * same fields in one fixed order. Many getters return "" (or "0" for orderDay) when StringUtils
 * reports the stored value empty or blank, while others return the field exactly as stored. Field
 * initializers supply defaults only for objects built with the no-argument constructor.
 */
package com.lorviren.avisapp.avishome.homemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

/**
 * Implements Parcelable so instances can be put in an Intent or Bundle; Android rebuilds them
 * through the CREATOR field below.
 */
public class CommitOrderInfo implements Parcelable{

    /**
     * 乘车人
     */
    private String custName="";
    /**
     * 性别
     */
    private String sex="1";
    /**
     * 乘车人手机号
     */
    private String mobile="";
    /**
     * 用车时间
     */
    private String orderDate="";
    /**
     * 出发地城市编号
     */
    private String fromCity="";
    /**
     * 出发地城市名称
     */
    private String fromCityName="";
    /**
     * 出发地地址名称
     */
    private String fromAddress="";
    /**
     * 出发地坐标
     */
    private String fromPosition="";
    /**
     * 目的地城市编号
     */
    private String toCity="";
    /**
     * 目的地城市名称
     */
    private String toCityName="";
    /**
     * 目的地地址名称
     */
    private String toAddress="";
    /**
     * 目的地坐标
     */
    private String toPosition="";
    /**
     * 产品类型
     */
    private String prodType="1";
    /**
     * 车型
     */
    private String carModelId="1";
    /**
     * 成本中心编号
     */
    private String costId;
    /**
     * 成本中心名称
     */
    private String costName;
    /**
     * 企业编号
     */
    private String entId;
    /**
     * 支付方式
     */
    private String payType="";
    /**
     * 展示价格
     */
    private String displayAmt="";
    /**
     * 现价
     */
    private String payNowAmt="";
    /**
     * 邮箱
     */
    private String custEmail="";
    /**
     * 备注
     */
    private String remark="";
    /**
     * 用车级别
     */
    private String level="";
    /**
     * 手机区号，默认86
     */
    private String areaCode="86";
    /**
     * 上级邮箱
     */
    private String superiorEmail="";
    /**
     * 部门
     */
    private String department="";
    /**
     * 员工号
     */
    private String empNo="";
    /**
     * 是否预约，默认0
     */
    private String orderDay="0";
    /**
     * 出发地址门牌号
     */
    private String fromAddDtl="";
    /**
     * 目的地地址门牌号
     */
    private String toAddDtl="";
    /**
     * 预估金额
     */
    private String estimatedAmt="";
    /**
     * 预估里程
     */
    private String estimatedKm="";
    /**
     * 预估时长
     */
    private String estimatedTime="";
    /**
     * 航班号
     */
    private String flightNo="";
    /**
     * 纳税人识别号
     */
    private String taxpayerCode="";
    /**
     * 发票抬头
     */
    private String invoiceTitle="";
    /**
     * 联系人
     */
    private String contactName="";
    /**
     * 联系电话
     */
    private String contactMobile="";
    /**
     * 邮寄地址
     */
    private String sendAddress="";
    /**
     * 开户银行
     */
    private String depositBank="";
    /**
     * 银行账户
     */
    private String bankAccount="";
    /**
     * 公司地址
     */
    private String invoiceAddress="";
    /**
     * 公司电话
     */
    private String invoiceTelephone="";
    /**
     * 预估原价
     */
    private String estimatedDisplayAmt="";
    /**
     * 预估现价
     */
    private String estimatedPayNowAmt="";
    /**
     * Defaults to "0", and getType returns it unmodified, so after a parcel round trip it holds
     * whatever the sender had, null included.
     */
    private String type="0";
    /**
     * 可用支付方式
     */
    private List<String> payTypeList;
    /**
     * 出发地、目的地坐标
     */
    private LatLonPoint startLatLonPoint;
    /**
     * Shares the coordinate comment above with startLatLonPoint. Both are AMap LatLonPoint objects
     * kept apart from the fromPosition and toPosition strings, and nothing in this class keeps the
     * two forms in step.
     */
    private LatLonPoint endLatLonPoint;

    /**
     * 报价类型
     */
    private String priceType="0";
    /**
     * 日包天数
     */
    private String daysInfo;
    /**
     * 航班降落时间
     */
    private String flightLandingTime;
    /**
     * 航班信息
     */
    private String flightDate;
    /**
     * Like the other flight fields, this has no initializer and starts null. Its getter returns ""
     * when StringUtils.isEmpty reports it empty.
     */
    private String flightDepCode;
    private String flightArrCode;
    /**
     * Stored as text like the other time values; this class does no parsing or unit conversion on
     * it.
     */
    private String delayTime;
    /**
     * 火车车次编号
     */
    private String fixedCode;

    /**
     * 供应商编号
     */
    private String supplierId;

    /**
     * 标价标识
     */
    private String priceMark;

    /**
     * 标价失效时间
     */
    private String validDate;
    /**
     * 优惠券相关参数
     * 优惠券编号
     */
    private String couponId;

    /**
     * Sits between couponId and couponName. Like the rest of the coupon group, it starts null and
     * reads as "" through its getter when empty.
     */
    private String couponCode;
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 优惠金额
     */
    private String discountAmt;
    /**
     * 优惠券展示价格
     */
    private String displayAmtCoupon;
    /**
     * 优惠券现价
     */
    private String payNowAmtTaxCoupon;

    /**
     * Leaves every field at its initializer: "1" for sex, prodType and carModelId, "86" for
     * areaCode, "0" for orderDay, type and priceType, and "" for most other strings. Fields with
     * no initializer stay null, such as costId, daysInfo, payTypeList, the coupon fields and both
     * LatLonPoint fields.
     */
    public CommitOrderInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel holds no field names,
     * so each read takes the next value in sequence, and this list must match writeToParcel entry
     * for entry. Adding, removing or reordering a field on one side only shifts every later value
     * into the wrong field. Values read here replace the initializer defaults, so a field the
     * sender held as null comes back null.
     */
    protected CommitOrderInfo(Parcel in) {
        custName = in.readString();
        sex = in.readString();
        mobile = in.readString();
        orderDate = in.readString();
        fromCity = in.readString();
        fromCityName = in.readString();
        fromAddress = in.readString();
        fromPosition = in.readString();
        toCity = in.readString();
        toCityName = in.readString();
        toAddress = in.readString();
        toPosition = in.readString();
        prodType = in.readString();
        carModelId = in.readString();
        costId = in.readString();
        costName = in.readString();
        entId = in.readString();
        payType = in.readString();
        displayAmt = in.readString();
        payNowAmt = in.readString();
        custEmail = in.readString();
        remark = in.readString();
        level = in.readString();
        areaCode = in.readString();
        superiorEmail = in.readString();
        department = in.readString();
        empNo = in.readString();
        orderDay = in.readString();
        fromAddDtl = in.readString();
        toAddDtl = in.readString();
        estimatedAmt = in.readString();
        estimatedKm = in.readString();
        estimatedTime = in.readString();
        flightNo = in.readString();
        taxpayerCode = in.readString();
        invoiceTitle = in.readString();
        contactName = in.readString();
        contactMobile = in.readString();
        sendAddress = in.readString();
        depositBank = in.readString();
        bankAccount = in.readString();
        invoiceAddress = in.readString();
        invoiceTelephone = in.readString();
        estimatedDisplayAmt = in.readString();
        estimatedPayNowAmt = in.readString();
        type = in.readString();
        // Pairs with writeStringList on the writing side; a list written as null comes back as
        // null rather than as an empty list.
        payTypeList = in.createStringArrayList();
        // Uses LatLonPoint's own class loader so the Parcel can find and instantiate the AMap
        // class. The two reads must stay in start-then-end order to match the writes.
        startLatLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        endLatLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        priceType = in.readString();
        daysInfo = in.readString();
        flightLandingTime = in.readString();
        flightDate = in.readString();
        flightDepCode = in.readString();
        flightArrCode = in.readString();
        delayTime = in.readString();
        fixedCode = in.readString();
        supplierId = in.readString();
        priceMark = in.readString();
        validDate = in.readString();
        couponId = in.readString();
        couponCode = in.readString();
        couponName = in.readString();
        discountAmt = in.readString();
        displayAmtCoupon = in.readString();
        payNowAmtTaxCoupon = in.readString();
    }

    /**
     * Android looks this public static field up by name to rebuild instances. createFromParcel
     * defers to the Parcel constructor, so the read order is defined only there.
     */
    public static final Creator<CommitOrderInfo> CREATOR = new Creator<CommitOrderInfo>() {
        @Override
        public CommitOrderInfo createFromParcel(Parcel in) {
            return new CommitOrderInfo(in);
        }

        @Override
        public CommitOrderInfo[] newArray(int size) {
            // Supplies an array of the requested size for when Android unparcels arrays of this
            // type.
            return new CommitOrderInfo[size];
        }
    };

    /**
     * Returns "" whenever StringUtils.isEmpty reports the stored name empty, and the name itself
     * otherwise. The other isEmpty-guarded getters follow the same pattern.
     */
    public String getCustName() {
        return StringUtils.isEmpty(custName)?"":custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * Returns the field as stored with no substitution. It is "1" on a fresh object but can be
     * null after a setter call or parcel read that supplied null.
     */
    public String getSex() {
        return sex;
    }

    /**
     * Like every setter in this class, this stores the argument unchanged, null included; only
     * some getters normalize the value on the way out.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return StringUtils.isEmpty(mobile)?"":mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderDate() {
        return StringUtils.isEmpty(orderDate)?"":orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getFromCity() {
        return StringUtils.isEmpty(fromCity)?"":fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityName() {
        return StringUtils.isEmpty(fromCityName)?"":fromCityName;
    }

    public void setFromCityName(String fromCityName) {
        this.fromCityName = fromCityName;
    }

    public String getFromAddress() {
        return StringUtils.isEmpty(fromAddress)?"":fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * Holds the coordinates as a single string; this class never derives it from startLatLonPoint
     * or the other way round.
     */
    public String getFromPosition() {
        return StringUtils.isEmpty(fromPosition)?"":fromPosition;
    }

    public void setFromPosition(String fromPosition) {
        this.fromPosition = fromPosition;
    }

    public String getToCity() {
        return StringUtils.isEmpty(toCity)?"":toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityName() {
        return StringUtils.isEmpty(toCityName)?"":toCityName;
    }

    public void setToCityName(String toCityName) {
        this.toCityName = toCityName;
    }

    public String getToAddress() {
        return StringUtils.isEmpty(toAddress)?"":toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Tests with StringUtils.isBlank rather than the isEmpty used by getFromPosition, so any
     * difference between those two helpers shows up between the two positions.
     */
    public String getToPosition() {
        return StringUtils.isBlank(toPosition)?"":toPosition;
    }

    public void setToPosition(String toPosition) {
        this.toPosition = toPosition;
    }

    /**
     * Returned raw; it defaults to "1" only on an object built with the no-argument constructor.
     */
    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    /**
     * costId starts null, and getCostId maps a blank value to "".
     */
    public void setCostId(String costId) {
        this.costId = costId;
    }

    public String getCostId() {
        return StringUtils.isBlank(costId)?"":costId;
    }

    public String getCostName() {
        return StringUtils.isBlank(costName)?"":costName;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getEntId() {
        return StringUtils.isBlank(entId)?"":entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getPayType() {
        return StringUtils.isBlank(payType)?"":payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Amounts are held as strings and returned as stored. This class does no parsing, rounding or
     * formatting, and the displayed, current, estimated and coupon prices are independent fields.
     */
    public String getDisplayAmt() {
        return displayAmt;
    }

    public void setDisplayAmt(String displayAmt) {
        this.displayAmt = displayAmt;
    }

    public String getPayNowAmt() {
        return payNowAmt;
    }

    public void setPayNowAmt(String payNowAmt) {
        this.payNowAmt = payNowAmt;
    }

    /**
     * Returns the field raw. It is "" on a fresh object, but a setter or parcel read can leave
     * null here, so a caller that needs "" must check for null itself.
     */
    public String getCustEmail() {
        return custEmail;
    }

    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Defaults to "86", but a blank value set later reads back as "" rather than as the default,
     * unlike getOrderDay.
     */
    public String getAreaCode() {
        return StringUtils.isBlank(areaCode)?"":areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getSuperiorEmail() {
        return superiorEmail;
    }

    public void setSuperiorEmail(String superiorEmail) {
        this.superiorEmail = superiorEmail;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    /**
     * Worked case: setOrderDay("") leaves the field empty, isBlank reports it blank, and this
     * getter returns "0", the same value as the field default. A non-blank value such as "1" is
     * returned unchanged.
     */
    public String getOrderDay() {
        return StringUtils.isBlank(orderDay)?"0":orderDay;
    }

    public void setOrderDay(String orderDay) {
        this.orderDay = orderDay;
    }

    public String getFromAddDtl() {
        return StringUtils.isBlank(fromAddDtl)?"":fromAddDtl;
    }

    public void setFromAddDtl(String fromAddDtl) {
        this.fromAddDtl = fromAddDtl;
    }

    public String getToAddDtl() {
        return StringUtils.isBlank(toAddDtl)?"":toAddDtl;
    }

    public void setToAddDtl(String toAddDtl) {
        this.toAddDtl = toAddDtl;
    }

    /**
     * Uses isBlank, whereas estimatedKm and estimatedTime below return raw values.
     */
    public String getEstimatedAmt() {
        return StringUtils.isBlank(estimatedAmt)?"":estimatedAmt;
    }

    public void setEstimatedAmt(String estimatedAmt) {
        this.estimatedAmt = estimatedAmt;
    }

    public String getEstimatedKm() {
        return estimatedKm;
    }

    public void setEstimatedKm(String estimatedKm) {
        this.estimatedKm = estimatedKm;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getFlightNo() {
        return StringUtils.isBlank(flightNo)?"":flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getTaxpayerCode() {
        return taxpayerCode;
    }

    public void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceTelephone() {
        return invoiceTelephone;
    }

    public void setInvoiceTelephone(String invoiceTelephone) {
        this.invoiceTelephone = invoiceTelephone;
    }

    public String getEstimatedDisplayAmt() {
        return estimatedDisplayAmt;
    }

    public void setEstimatedDisplayAmt(String estimatedDisplayAmt) {
        this.estimatedDisplayAmt = estimatedDisplayAmt;
    }

    public String getEstimatedPayNowAmt() {
        return estimatedPayNowAmt;
    }

    public void setEstimatedPayNowAmt(String estimatedPayNowAmt) {
        this.estimatedPayNowAmt = estimatedPayNowAmt;
    }

    /**
     * Returns the stored LatLonPoint itself, or null when none was set; no fallback to
     * fromPosition is attempted.
     */
    public LatLonPoint getStartLatLonPoint() {
        return startLatLonPoint;
    }

    public void setStartLatLonPoint(LatLonPoint startLatLonPoint) {
        this.startLatLonPoint = startLatLonPoint;
    }

    public LatLonPoint getEndLatLonPoint() {
        return endLatLonPoint;
    }

    public void setEndLatLonPoint(LatLonPoint endLatLonPoint) {
        this.endLatLonPoint = endLatLonPoint;
    }

    /**
     * Defaults to "0" on a fresh object, but once set blank it reads as "" rather than "0";
     * compare getOrderDay.
     */
    public String getPriceType() {
        return StringUtils.isBlank(priceType)?"":priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object. It
     * is null until set.
     */
    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<String> payTypeList) {
        this.payTypeList = payTypeList;
    }

    /**
     * Has no initializer and no substitution, so a fresh object returns null here, unlike most
     * neighbouring getters.
     */
    public String getDaysInfo() {
        return daysInfo;
    }

    public void setDaysInfo(String daysInfo) {
        this.daysInfo = daysInfo;
    }

    /**
     * This getter and every getter after it, through the flight, train, supplier, price mark,
     * validity and coupon fields, returns "" when StringUtils.isEmpty reports the field empty. All
     * of these fields start null.
     */
    public String getFlightLandingTime() {
        return StringUtils.isEmpty(flightLandingTime)?"":flightLandingTime;
    }

    public void setFlightLandingTime(String flightLandingTime) {
        this.flightLandingTime = flightLandingTime;
    }

    public String getFlightDate() {
        return StringUtils.isEmpty(flightDate)?"":flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFlightDepCode() {
        return StringUtils.isEmpty(flightDepCode)?"":flightDepCode;
    }

    public void setFlightDepCode(String flightDepCode) {
        this.flightDepCode = flightDepCode;
    }

    public String getFlightArrCode() {
        return StringUtils.isEmpty(flightArrCode)?"":flightArrCode;
    }

    public void setFlightArrCode(String flightArrCode) {
        this.flightArrCode = flightArrCode;
    }

    public String getDelayTime() {
        return StringUtils.isEmpty(delayTime)?"":delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getFixedCode() {
        return StringUtils.isEmpty(fixedCode)?"":fixedCode;
    }

    public void setFixedCode(String fixedCode) {
        this.fixedCode = fixedCode;
    }

    public String getSupplierId() {
        return StringUtils.isEmpty(supplierId)?"":supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getPriceMark() {
        return StringUtils.isEmpty(priceMark)?"":priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    /**
     * Holds the expiry as text; this class never compares it with the clock or clears priceMark
     * when it passes.
     */
    public String getValidDate() {
        return StringUtils.isEmpty(validDate)?"":validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }


    public String getCouponId() {
        return StringUtils.isEmpty(couponId)?"":couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return StringUtils.isEmpty(couponCode)?"":couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return StringUtils.isEmpty(couponName)?"":couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Kept as text alongside displayAmtCoupon and payNowAmtTaxCoupon; nothing here subtracts the
     * discount or checks that the three agree.
     */
    public String getDiscountAmt() {
        return StringUtils.isEmpty(discountAmt)?"":discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDisplayAmtCoupon() {
        return StringUtils.isEmpty(displayAmtCoupon)?"":displayAmtCoupon;
    }

    public void setDisplayAmtCoupon(String displayAmtCoupon) {
        this.displayAmtCoupon = displayAmtCoupon;
    }

    public String getPayNowAmtTaxCoupon() {
        return StringUtils.isEmpty(payNowAmtTaxCoupon)?"":payNowAmtTaxCoupon;
    }

    public void setPayNowAmtTaxCoupon(String payNowAmtTaxCoupon) {
        this.payNowAmtTaxCoupon = payNowAmtTaxCoupon;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. A new field must be
     * added at the same position on both sides, or every value after the mismatch lands in the
     * wrong field on the receiving end. flags is passed through to the nested LatLonPoint writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custName);
        dest.writeString(sex);
        dest.writeString(mobile);
        dest.writeString(orderDate);
        dest.writeString(fromCity);
        dest.writeString(fromCityName);
        dest.writeString(fromAddress);
        dest.writeString(fromPosition);
        dest.writeString(toCity);
        dest.writeString(toCityName);
        dest.writeString(toAddress);
        dest.writeString(toPosition);
        dest.writeString(prodType);
        dest.writeString(carModelId);
        dest.writeString(costId);
        dest.writeString(costName);
        dest.writeString(entId);
        dest.writeString(payType);
        dest.writeString(displayAmt);
        dest.writeString(payNowAmt);
        dest.writeString(custEmail);
        dest.writeString(remark);
        dest.writeString(level);
        dest.writeString(areaCode);
        dest.writeString(superiorEmail);
        dest.writeString(department);
        dest.writeString(empNo);
        dest.writeString(orderDay);
        dest.writeString(fromAddDtl);
        dest.writeString(toAddDtl);
        dest.writeString(estimatedAmt);
        dest.writeString(estimatedKm);
        dest.writeString(estimatedTime);
        dest.writeString(flightNo);
        dest.writeString(taxpayerCode);
        dest.writeString(invoiceTitle);
        dest.writeString(contactName);
        dest.writeString(contactMobile);
        dest.writeString(sendAddress);
        dest.writeString(depositBank);
        dest.writeString(bankAccount);
        dest.writeString(invoiceAddress);
        dest.writeString(invoiceTelephone);
        dest.writeString(estimatedDisplayAmt);
        dest.writeString(estimatedPayNowAmt);
        dest.writeString(type);
        // writeStringList accepts a null list and pairs with createStringArrayList on the reading
        // side.
        dest.writeStringList(payTypeList);
        // writeParcelable records each point's class ahead of its data so readParcelable can
        // rebuild it; a null point is written as null and read back as null.
        dest.writeParcelable(startLatLonPoint, flags);
        dest.writeParcelable(endLatLonPoint, flags);
        dest.writeString(priceType);
        dest.writeString(daysInfo);
        dest.writeString(flightLandingTime);
        dest.writeString(flightDate);
        dest.writeString(flightDepCode);
        dest.writeString(flightArrCode);
        dest.writeString(delayTime);
        dest.writeString(fixedCode);
        dest.writeString(supplierId);
        dest.writeString(priceMark);
        dest.writeString(validDate);
        dest.writeString(couponId);
        dest.writeString(couponCode);
        dest.writeString(couponName);
        dest.writeString(discountAmt);
        dest.writeString(displayAmtCoupon);
        dest.writeString(payNowAmtTaxCoupon);
    }
}
