/*
 * Models one price package returned by the server as a BaseResponse subclass. It carries strings
 * for the package, its cost item and car model, the shown and pay-now amounts, one optional coupon
 * and cancellation terms, plus a list of PriceListItemInfo rows. Setters store values unchanged,
 * and normalization happens only on read. Each String getter returns "" in place of a value that
 * StringUtils.isBlank reports as blank, so a view can bind the result without a null check. Three
 * description getters also swap the fullwidth yen sign for the standard one, while the price list
 * is returned untouched.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.List;

public class ProdPackInfo extends BaseResponse {

    /**
     * Fields keep the strings exactly as set, so null and blank both survive here and are folded
     * to "" only by the getters.
     */
    private String entId;
    private String pricePackName;
    private String pricePackId;
    private String pricePackType;
    private String costId;
    private String costName;
    private String carModelId;
    private String carModelName;
    private String displayAmt;
    private String payNowAmtTax;
    private String displayAmtDesc;
    private String baseFeeDesc;
    private String estimatedStroke;
    private String carModelRemarks;
    private String delayTime;
    private String displayAmtCoupon;
    private String payNowAmtTaxCoupon;

    /**
     * The coupon fields hold at most one coupon, and the coupon amounts above sit beside the plain
     * amounts rather than replacing them, so both can be read.
     */
    private String couponId;
    private String couponCode;
    private String couponName;
    private String discountAmt;
    private String supplierId;
    private String payNowAmtTaxDesc;
    private String priceMark;
    private String freeCancelTimeLength;
    private String validDate;
    private String penaltyPct;


    /**
     * This is the only non-String field, and its getter applies no blank handling, so a package
     * without price rows yields null rather than an empty list.
     */
    private List<PriceListItemInfo> priceList;


    public String getPayNowAmtTaxDesc() {
        // Blank input yields "". Otherwise every fullwidth yen sign U+FFE5 becomes U+00A5, so
        // "￥128" reads as "¥128". replaceAll takes a regex, but the yen sign has no special
        // meaning there and matches literally.
        return StringUtils.isBlank(payNowAmtTaxDesc)?"":payNowAmtTaxDesc.replaceAll("￥","¥");
    }

    public void setPayNowAmtTaxDesc(String payNowAmtTaxDesc) {
        this.payNowAmtTaxDesc = payNowAmtTaxDesc;
    }

    /**
     * Identifier getters like this one apply the same blank-to-empty rule, so a caller that gets
     * "" cannot tell whether the field was null or blank.
     */
    public String getEntId() {
        return StringUtils.isBlank(entId)?"":entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getPricePackName() {
        return StringUtils.isBlank(pricePackName)?"":pricePackName;
    }

    public void setPricePackName(String pricePackName) {
        this.pricePackName = pricePackName;
    }

    public String getPricePackId() {
        return StringUtils.isBlank(pricePackId)?"":pricePackId;
    }

    public void setPricePackId(String pricePackId) {
        this.pricePackId = pricePackId;
    }

    public String getPricePackType() {
        return StringUtils.isBlank(pricePackType)?"":pricePackType;
    }

    public void setPricePackType(String pricePackType) {
        this.pricePackType = pricePackType;
    }

    public String getCostId() {
        return StringUtils.isBlank(costId)?"":costId;
    }

    public String getCostName() {
        return StringUtils.isBlank(costName)?"":costName;
    }

    public String getCarModelId() {
        return StringUtils.isBlank(carModelId)?"":carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return StringUtils.isBlank(carModelName)?"":carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getDisplayAmt() {
        return StringUtils.isBlank(displayAmt)?"":displayAmt;
    }

    public void setDisplayAmt(String displayAmt) {
        this.displayAmt = displayAmt;
    }

    public String getDisplayAmtDesc() {
        // Uses the same yen-sign swap as getPayNowAmtTaxDesc, and text without a fullwidth sign
        // comes back unchanged.
        return StringUtils.isBlank(displayAmtDesc)?"":displayAmtDesc.replaceAll("￥","¥");
    }

    public void setDisplayAmtDesc(String displayAmtDesc) {
        this.displayAmtDesc = displayAmtDesc;
    }

    public String getBaseFeeDesc() {
        // The stored field keeps the fullwidth sign and only the returned string is rewritten, so
        // repeated calls give the same result.
        return StringUtils.isBlank(baseFeeDesc)?"":baseFeeDesc.replaceAll("￥","¥");
    }

    public void setBaseFeeDesc(String baseFeeDesc) {
        this.baseFeeDesc = baseFeeDesc;
    }

    public String getEstimatedStroke() {
        return StringUtils.isBlank(estimatedStroke)?"":estimatedStroke;
    }

    public void setEstimatedStroke(String estimatedStroke) {
        this.estimatedStroke = estimatedStroke;
    }

    public String getCarModelRemarks() {
        return StringUtils.isBlank(carModelRemarks)?"":carModelRemarks;
    }

    public void setCarModelRemarks(String carModelRemarks) {
        this.carModelRemarks = carModelRemarks;
    }

    public String getPayNowAmtTax() {
        return StringUtils.isBlank(payNowAmtTax)?"":payNowAmtTax;
    }

    public void setPayNowAmtTax(String payNowAmtTax) {
        this.payNowAmtTax = payNowAmtTax;
    }

    public List<PriceListItemInfo> getPriceList() {
        // Returns the stored list object itself, so a caller's changes to that list show through
        // this object.
        return priceList;
    }

    public void setPriceList(List<PriceListItemInfo> priceList) {
        this.priceList = priceList;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    public String getDelayTime() {

        // A blank delay time reads as "", not "0", so callers that parse it as a number must
        // handle the empty case.
        return StringUtils.isBlank(delayTime)?"":delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getDisplayAmtCoupon() {
        return StringUtils.isBlank(displayAmtCoupon)?"":displayAmtCoupon;
    }

    public void setDisplayAmtCoupon(String displayAmtCoupon) {
        this.displayAmtCoupon = displayAmtCoupon;
    }

    public String getPayNowAmtTaxCoupon() {
        return StringUtils.isBlank(payNowAmtTaxCoupon)?"":payNowAmtTaxCoupon;
    }

    public void setPayNowAmtTaxCoupon(String payNowAmtTaxCoupon) {
        this.payNowAmtTaxCoupon = payNowAmtTaxCoupon;
    }

    public String getCouponId() {
        return StringUtils.isBlank(couponId)?"":couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return StringUtils.isBlank(couponCode)?"":couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponName() {
        return StringUtils.isBlank(couponName)?"":couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDiscountAmt() {
        return StringUtils.isBlank(discountAmt)?"":discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getSupplierId() {
        return StringUtils.isBlank(supplierId)?"":supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getPriceMark() {
        return StringUtils.isBlank(priceMark)?"":priceMark;
    }

    public void setPriceMark(String priceMark) {
        this.priceMark = priceMark;
    }

    public String getFreeCancelTimeLength() {
        return StringUtils.isBlank(freeCancelTimeLength)?"":freeCancelTimeLength;
    }

    public void setFreeCancelTimeLength(String freeCancelTimeLength) {
        this.freeCancelTimeLength = freeCancelTimeLength;
    }

    public String getValidDate() {
        return StringUtils.isBlank(validDate)?"":validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getPenaltyPct() {
        // Returns text, and an absent value gives "", which numeric parsing would reject, so check
        // it before converting.
        return StringUtils.isBlank(penaltyPct)?"":penaltyPct;
    }

    public void setPenaltyPct(String penaltyPct) {
        this.penaltyPct = penaltyPct;
    }
}
