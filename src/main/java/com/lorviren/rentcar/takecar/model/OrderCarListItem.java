/*
 * Holds one rental car model together with one price offer for it: prices, promotion, package and
 * deposit values, all kept as strings, with amounts in fen per the field comments. An instance is
 * built in one of three ways: empty and then filled through setters, from an OrderCarListItemNew
 * plus the index of one entry in its price list, or from a Parcel when it is passed between
 * Android components. writeToParcel and the Parcel constructor handle the same 39 strings in the
 * same order. If the two orders drift apart, every field after the first mismatch is read into the
 * wrong place. The getters turn null or empty into "".
 */
package com.lorviren.rentcar.takecar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Implements Parcelable so an instance can travel in an Intent or Bundle; the platform rebuilds it
 * through the static CREATOR field below.
 */
public class OrderCarListItem implements Parcelable {

    // CarModelID 车型ID
    private String carModelId;
    // CarModelName 车型名称
    private String carModelName;
    // CarImgUrl 车型图片链接
    private String carImgUrl;
    // Auto 变速箱 0-手动，1-自动
    private String auto;
    // Displacement 排量单位mL
    private String displacement;
    // Carriages 车厢
    private String carriages;
    // Seats 座位数
    private String seats;
    // NewCar 是否新车 0-非新车，1-新车
    private String newCar;
    // FullRent 是否全险 0-否，1-是
    private String fullRent;
    // OriginalAmt 原总价 单位分
    private String originalAmt;
    // PayLaterAmt 取车付款总价 单位分（预付方式则取0）未打折前金额
    private String payLaterAmt;
    // PrePayAmt 预付总价 单位分 用于前端显示
    private String prePayAmt;
    // PrePayUnitAmt 页面显示的预付单价 单位分
    private String prePayUnitAmt;
    // PayLaterUnitAmt 页面显示的取车付款单价 单位分
    private String payLaterUnitAmt;
    // OverHourUnitAmt 小时超时费用 单位分
    private String overHourUnitAmt;
    // PromotionId 市场信息编号
    private String promotionId;
    // PromotionName 市场营销名称
    private String promotionName;
    // PackageID 套餐ID
    private String packageId;
    // PackageName 套餐名称
    private String packageName;
    // PromPrePayDiscountAmt 营销打折后预付款 单位分
    private String promPrePayDiscountAmt;
    // PromPayLaterDiscountAmt 营销打折后取车付款 单位分
    private String promPayLaterDiscountAmt;
    // OriginalUnitAmt 原单价 单位分
    private String originalUnitAmt;
    // SeqNo 流水号 流水号
    private String seqNo;
    // PrepayDiscountAmt 预付折扣总价 单位分
    private String prepayDiscountAmt;
    // PromotionCode        营销编码
    private String promotionCode;
    // CarDeposit           车押金数字
    private String carDeposit;
    // CarDepositDesc       车押金描述
    private String carDepositDesc;
    // ViolationDeposit     违章押金数字
    private String violationDeposit;
    // ViolationDepositDesc 违章押金描述
    private String violationDepositDesc;
    //新预付方式
    private String prePayFixPriceUnitAmt;
    /**
     * The fixed-price unit and total amounts for prepay and pay-later are filled only from the
     * selected price entry. Like every other amount here they are strings, so any arithmetic on
     * them needs parsing first.
     */
    private String payLaterFixPriceUnitAmt;
    private String prePayFixPriceAmt;
    private String payLaterFixPriceAmt;
    /**
     * Offer-level text copied from the selected price entry; nothing in this class interprets its
     * format.
     */
    private String prodCounterNames;
    //异地归还费用文本
    private String diffCityFeeDesc;
    //车型名称+车类型
    private String carModelTypeName;
    //芝麻免押标识 1 可免押；车型标签、网点标签，逗号分隔
    private String zhimaSecretFree;
    /**
     * Filled from the car's own tags by the OrderCarListItemNew constructor and carried through
     * the parcel, but it has no setter.
     */
    private String tagsCar;
    /**
     * Filled from the selected price entry's tags, so it stays null, and its getter returns "",
     * when the price index is out of range.
     */
    private String tagsLocation;


    /**
     * Rebuilds an item from a parcel written by writeToParcel. Parcel strings carry no field
     * names, so the reads must follow the write order exactly: swapping two reads silently
     * exchanges their values, and dropping one shifts every later field. A null written by
     * writeString comes back as null.
     */
    protected OrderCarListItem(Parcel in) {
        carModelId = in.readString();
        carModelName = in.readString();
        carImgUrl = in.readString();
        auto = in.readString();
        displacement = in.readString();
        carriages = in.readString();
        seats = in.readString();
        newCar = in.readString();
        fullRent = in.readString();
        // Amounts are read back as the same strings that were written, with no numeric parsing, so
        // a value such as "12800" (128.00 in the fen unit of the field comments) arrives
        // unchanged.
        originalAmt = in.readString();
        payLaterAmt = in.readString();
        prePayAmt = in.readString();
        prePayUnitAmt = in.readString();
        payLaterUnitAmt = in.readString();
        overHourUnitAmt = in.readString();
        promotionId = in.readString();
        promotionName = in.readString();
        packageId = in.readString();
        packageName = in.readString();
        promPrePayDiscountAmt = in.readString();
        promPayLaterDiscountAmt = in.readString();
        originalUnitAmt = in.readString();
        seqNo = in.readString();
        prepayDiscountAmt = in.readString();
        promotionCode = in.readString();
        carDeposit = in.readString();
        carDepositDesc = in.readString();
        violationDeposit = in.readString();
        violationDepositDesc = in.readString();
        prePayFixPriceUnitAmt = in.readString();
        payLaterFixPriceUnitAmt = in.readString();
        prePayFixPriceAmt = in.readString();
        payLaterFixPriceAmt = in.readString();
        prodCounterNames = in.readString();
        diffCityFeeDesc = in.readString();
        carModelTypeName = in.readString();
        zhimaSecretFree = in.readString();
        tagsCar = in.readString();
        tagsLocation = in.readString();
    }

    /**
     * The platform finds this static field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an array of nulls
     * for typed array reads.
     */
    public static final Creator<OrderCarListItem> CREATOR = new Creator<OrderCarListItem>() {
        @Override
        public OrderCarListItem createFromParcel(Parcel in) {
            return new OrderCarListItem(in);
        }

        @Override
        public OrderCarListItem[] newArray(int size) {
            return new OrderCarListItem[size];
        }
    };

    /**
     * Leaves every field null. The getters still return empty strings, so a caller can fill only
     * the fields it needs through the setters.
     */
    public OrderCarListItem() {

    }

    /**
     * One car with one of its shop offers: car fields from car, prices and deposits from the offer
     * at priceIndex of car's price list (none when the index is out of range).
     */
    public OrderCarListItem(OrderCarListItemNew car, int priceIndex) {
        // The car-level fields are copied before the index check, so they are filled even when no
        // valid offer exists.
        carModelId = car.getCarModelId();
        carModelName = car.getCarModelName();
        carImgUrl = car.getCarImgUrl();
        auto = car.getAuto();
        displacement = car.getDisplacement();
        carriages = car.getCarriages();
        seats = car.getSeats();
        seqNo = car.getSeqNo();
        carModelTypeName = car.getCarModelTypeName();
        zhimaSecretFree = car.getZhimaSecretFree();
        tagsCar = car.getTags();
        java.util.List<PriceListItemNew> prices = car.getPriceList();
        // Returns early, leaving every offer field null, when the list is missing or the index
        // lies outside it. For a list of two offers, index 0 or 1 copies data, while -1 or 2
        // returns here without throwing.
        if (prices == null || priceIndex < 0 || priceIndex >= prices.size()) {
            return;
        }
        PriceListItemNew price = prices.get(priceIndex);
        // The offer's tags go to tagsLocation, while the car's tags went to tagsCar, so the two
        // tag sources stay apart.
        tagsLocation = price.getTags();
        // From here on every value comes from the one selected offer. newCar and promotionCode
        // have no source in either object and stay null, so their getters return "" unless a
        // setter or a parcel fills them.
        fullRent = price.getFullRent();
        originalAmt = price.getOriginalAmt();
        payLaterAmt = price.getPayLaterAmt();
        prePayAmt = price.getPrePayAmt();
        prePayUnitAmt = price.getPrePayUnitAmt();
        payLaterUnitAmt = price.getPayLaterUnitAmt();
        overHourUnitAmt = price.getOverHourUnitAmt();
        promotionId = price.getPromotionId();
        promotionName = price.getPromotionName();
        packageId = price.getPackageId();
        packageName = price.getPackageName();
        promPrePayDiscountAmt = price.getPromPrePayDiscountAmt();
        promPayLaterDiscountAmt = price.getPromPayLaterDiscountAmt();
        originalUnitAmt = price.getOriginalUnitAmt();
        prepayDiscountAmt = price.getPrepayDiscountAmt();
        carDeposit = price.getCarDeposit();
        carDepositDesc = price.getCarDepositDesc();
        violationDeposit = price.getViolationDeposit();
        violationDepositDesc = price.getViolationDepositDesc();
        prePayFixPriceUnitAmt = price.getPrePayFixPriceUnitAmt();
        payLaterFixPriceUnitAmt = price.getPayLaterFixPriceUnitAmt();
        prePayFixPriceAmt = price.getPrePayFixPriceAmt();
        payLaterFixPriceAmt = price.getPayLaterFixPriceAmt();
        prodCounterNames = price.getProdCounterNames();
        diffCityFeeDesc = price.getDiffCityFeeDesc();
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 39 fields as strings in the fixed order the Parcel constructor reads them, so
        // a new field must be added at the same position in both methods. The flags argument is
        // not used.
        dest.writeString(carModelId);
        dest.writeString(carModelName);
        dest.writeString(carImgUrl);
        dest.writeString(auto);
        dest.writeString(displacement);
        dest.writeString(carriages);
        dest.writeString(seats);
        dest.writeString(newCar);
        dest.writeString(fullRent);
        dest.writeString(originalAmt);
        dest.writeString(payLaterAmt);
        dest.writeString(prePayAmt);
        dest.writeString(prePayUnitAmt);
        dest.writeString(payLaterUnitAmt);
        dest.writeString(overHourUnitAmt);
        dest.writeString(promotionId);
        dest.writeString(promotionName);
        dest.writeString(packageId);
        dest.writeString(packageName);
        dest.writeString(promPrePayDiscountAmt);
        dest.writeString(promPayLaterDiscountAmt);
        dest.writeString(originalUnitAmt);
        dest.writeString(seqNo);
        dest.writeString(prepayDiscountAmt);
        dest.writeString(promotionCode);
        dest.writeString(carDeposit);
        dest.writeString(carDepositDesc);
        dest.writeString(violationDeposit);
        dest.writeString(violationDepositDesc);
        dest.writeString(prePayFixPriceUnitAmt);
        dest.writeString(payLaterFixPriceUnitAmt);
        dest.writeString(prePayFixPriceAmt);
        dest.writeString(payLaterFixPriceAmt);
        dest.writeString(prodCounterNames);
        dest.writeString(diffCityFeeDesc);
        dest.writeString(carModelTypeName);
        dest.writeString(zhimaSecretFree);
        dest.writeString(tagsCar);
        // Written last, matching the constructor's final read; any field added after it must also
        // be read after it.
        dest.writeString(tagsLocation);
    }


    /**
     * Each getter in this class maps both null and "" to "". Callers never receive null, but they
     * also cannot tell a missing value from an empty one. Setters store their argument unchanged,
     * including null.
     */
    public String getCarModelId() {
        return TextUtils.isEmpty(carModelId) ? "" : carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarModelName() {
        return TextUtils.isEmpty(carModelName) ? "" : carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarImgUrl() {
        return TextUtils.isEmpty(carImgUrl) ? "" : carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public String getAuto() {
        return TextUtils.isEmpty(auto) ? "" : auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getDisplacement() {
        return TextUtils.isEmpty(displacement) ? "" : displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getCarriages() {
        return TextUtils.isEmpty(carriages) ? "" : carriages;
    }

    public void setCarriages(String carriages) {
        this.carriages = carriages;
    }

    public String getSeats() {
        return TextUtils.isEmpty(seats) ? "" : seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getNewCar() {
        return TextUtils.isEmpty(newCar) ? "" : newCar;
    }

    /**
     * Apart from unparcelling, this is the only way newCar gets a value, because the
     * OrderCarListItemNew constructor does not set it.
     */
    public void setNewCar(String newCar) {
        this.newCar = newCar;
    }

    public String getFullRent() {
        return TextUtils.isEmpty(fullRent) ? "" : fullRent;
    }

    public void setFullRent(String fullRent) {
        this.fullRent = fullRent;
    }

    /**
     * Returns the amount as the raw string in fen. For example, "12800" stands for 128.00, and an
     * absent value yields "" rather than "0", so numeric parsing by the caller must handle the
     * empty case.
     */
    public String getOriginalAmt() {
        return TextUtils.isEmpty(originalAmt) ? "" : originalAmt;
    }

    public void setOriginalAmt(String originalAmt) {
        this.originalAmt = originalAmt;
    }

    public String getPayLaterAmt() {
        return TextUtils.isEmpty(payLaterAmt) ? "" : payLaterAmt;
    }

    public void setPayLaterAmt(String payLaterAmt) {
        this.payLaterAmt = payLaterAmt;
    }

    public String getPrePayAmt() {
        return TextUtils.isEmpty(prePayAmt) ? "" : prePayAmt;
    }

    public void setPrePayAmt(String prePayAmt) {
        this.prePayAmt = prePayAmt;
    }

    public String getPrePayUnitAmt() {
        return TextUtils.isEmpty(prePayUnitAmt) ? "" : prePayUnitAmt;
    }

    public void setPrePayUnitAmt(String prePayUnitAmt) {
        this.prePayUnitAmt = prePayUnitAmt;
    }

    public String getPayLaterUnitAmt() {
        return TextUtils.isEmpty(payLaterUnitAmt) ? "" : payLaterUnitAmt;
    }

    public void setPayLaterUnitAmt(String payLaterUnitAmt) {
        this.payLaterUnitAmt = payLaterUnitAmt;
    }

    public String getOverHourUnitAmt() {
        return TextUtils.isEmpty(overHourUnitAmt) ? "" : overHourUnitAmt;
    }

    public void setOverHourUnitAmt(String overHourUnitAmt) {
        this.overHourUnitAmt = overHourUnitAmt;
    }

    public String getPromotionId() {
        return TextUtils.isEmpty(promotionId) ? "" : promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionName() {
        return TextUtils.isEmpty(promotionName) ? "" : promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPackageId() {
        return TextUtils.isEmpty(packageId) ? "" : packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return TextUtils.isEmpty(packageName) ? "" : packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The discounted prepay amount is a separate string from prePayAmt; nothing here computes one
     * from the other, so each must be set on its own.
     */
    public String getPromPrePayDiscountAmt() {
        return TextUtils.isEmpty(promPrePayDiscountAmt) ? "" : promPrePayDiscountAmt;
    }

    public void setPromPrePayDiscountAmt(String promPrePayDiscountAmt) {
        this.promPrePayDiscountAmt = promPrePayDiscountAmt;
    }

    public String getPromPayLaterDiscountAmt() {
        return TextUtils.isEmpty(promPayLaterDiscountAmt) ? "" : promPayLaterDiscountAmt;
    }

    public void setPromPayLaterDiscountAmt(String promPayLaterDiscountAmt) {
        this.promPayLaterDiscountAmt = promPayLaterDiscountAmt;
    }

    public String getOriginalUnitAmt() {
        return TextUtils.isEmpty(originalUnitAmt) ? "" : originalUnitAmt;
    }

    public void setOriginalUnitAmt(String originalUnitAmt) {
        this.originalUnitAmt = originalUnitAmt;
    }

    public String getSeqNo() {
        return TextUtils.isEmpty(seqNo) ? "" : seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getPrepayDiscountAmt() {
        return TextUtils.isEmpty(prepayDiscountAmt) ? "" : prepayDiscountAmt;
    }

    public void setPrepayDiscountAmt(String prepayDiscountAmt) {
        this.prepayDiscountAmt = prepayDiscountAmt;
    }

    public String getPromotionCode() {
        return TextUtils.isEmpty(promotionCode) ? "" : promotionCode;
    }

    /**
     * Apart from unparcelling, this setter is the only way promotionCode is filled, since neither
     * object used by the offer constructor provides it.
     */
    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getCarDeposit() {
        return TextUtils.isEmpty(carDeposit) ? "" : carDeposit;
    }

    public void setCarDeposit(String carDeposit) {
        this.carDeposit = carDeposit;
    }

    public String getCarDepositDesc() {
        return TextUtils.isEmpty(carDepositDesc) ? "" : carDepositDesc;
    }

    public void setCarDepositDesc(String carDepositDesc) {
        this.carDepositDesc = carDepositDesc;
    }

    public String getViolationDeposit() {
        return TextUtils.isEmpty(violationDeposit) ? "" : violationDeposit;
    }

    public void setViolationDeposit(String violationDeposit) {
        this.violationDeposit = violationDeposit;
    }

    public String getViolationDepositDesc() {
        return TextUtils.isEmpty(violationDepositDesc) ? "" : violationDepositDesc;
    }

    public void setViolationDepositDesc(String violationDepositDesc) {
        this.violationDepositDesc = violationDepositDesc;
    }

    public String getPrePayFixPriceUnitAmt() {
        return TextUtils.isEmpty(prePayFixPriceUnitAmt) ? "" : prePayFixPriceUnitAmt;
    }

    public void setPrePayFixPriceUnitAmt(String prePayFixPriceUnitAmt) {
        this.prePayFixPriceUnitAmt = prePayFixPriceUnitAmt;
    }

    public String getPayLaterFixPriceUnitAmt() {
        return TextUtils.isEmpty(payLaterFixPriceUnitAmt) ? "" : payLaterFixPriceUnitAmt;
    }

    public void setPayLaterFixPriceUnitAmt(String payLaterFixPriceUnitAmt) {
        this.payLaterFixPriceUnitAmt = payLaterFixPriceUnitAmt;
    }

    public String getPrePayFixPriceAmt() {
        return TextUtils.isEmpty(prePayFixPriceAmt) ? "" : prePayFixPriceAmt;
    }

    public void setPrePayFixPriceAmt(String prePayFixPriceAmt) {
        this.prePayFixPriceAmt = prePayFixPriceAmt;
    }

    public String getPayLaterFixPriceAmt() {
        return TextUtils.isEmpty(payLaterFixPriceAmt) ? "" : payLaterFixPriceAmt;
    }

    public void setPayLaterFixPriceAmt(String payLaterFixPriceAmt) {
        this.payLaterFixPriceAmt = payLaterFixPriceAmt;
    }

    public String getProdCounterNames() {
        return TextUtils.isEmpty(prodCounterNames) ? "" : prodCounterNames;
    }

    public void setProdCounterNames(String prodCounterNames) {
        this.prodCounterNames = prodCounterNames;
    }

    public String getDiffCityFeeDesc() {
        return TextUtils.isEmpty(diffCityFeeDesc) ? "" : diffCityFeeDesc;
    }

    public void setDiffCityFeeDesc(String diffCityFeeDesc) {
        this.diffCityFeeDesc = diffCityFeeDesc;
    }

    public String getCarModelTypeName() {
        return TextUtils.isEmpty(carModelTypeName) ? "" : carModelTypeName;
    }

    public void setCarModelTypeName(String carModelTypeName) {
        this.carModelTypeName = carModelTypeName;
    }

    /**
     * zhimaSecretFree, tagsCar and tagsLocation have getters only, so only the OrderCarListItemNew
     * constructor or unparcelling can fill them. According to the field comment, zhimaSecretFree
     * is "1" when the deposit can be waived.
     */
    public String getZhimaSecretFree() {
        return TextUtils.isEmpty(zhimaSecretFree) ? "" : zhimaSecretFree;
    }

    public String getTagsCar() {
        return TextUtils.isEmpty(tagsCar) ? "" : tagsCar;
    }

    public String getTagsLocation() {
        return TextUtils.isEmpty(tagsLocation) ? "" : tagsLocation;
    }


    /**
     * Builds the text from the raw fields, not from the getters, so unset values print as null.
     * zhimaSecretFree, tagsCar and tagsLocation are left out.
     */
    @Override
    public String toString() {
        return "OrderCarListItem{" +
                "carModelId='" + carModelId + '\'' +
                ", carModelName='" + carModelName + '\'' +
                ", carImgUrl='" + carImgUrl + '\'' +
                ", auto='" + auto + '\'' +
                ", displacement='" + displacement + '\'' +
                ", carriages='" + carriages + '\'' +
                ", seats='" + seats + '\'' +
                ", newCar='" + newCar + '\'' +
                ", fullRent='" + fullRent + '\'' +
                ", originalAmt='" + originalAmt + '\'' +
                ", payLaterAmt='" + payLaterAmt + '\'' +
                ", prePayAmt='" + prePayAmt + '\'' +
                ", prePayUnitAmt='" + prePayUnitAmt + '\'' +
                ", payLaterUnitAmt='" + payLaterUnitAmt + '\'' +
                ", overHourUnitAmt='" + overHourUnitAmt + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", promotionName='" + promotionName + '\'' +
                ", packageId='" + packageId + '\'' +
                ", packageName='" + packageName + '\'' +
                ", promPrePayDiscountAmt='" + promPrePayDiscountAmt + '\'' +
                ", promPayLaterDiscountAmt='" + promPayLaterDiscountAmt + '\'' +
                ", originalUnitAmt='" + originalUnitAmt + '\'' +
                ", seqNo='" + seqNo + '\'' +
                ", prepayDiscountAmt='" + prepayDiscountAmt + '\'' +
                ", promotionCode='" + promotionCode + '\'' +
                ", carDeposit='" + carDeposit + '\'' +
                ", carDepositDesc='" + carDepositDesc + '\'' +
                ", violationDeposit='" + violationDeposit + '\'' +
                ", violationDepositDesc='" + violationDepositDesc + '\'' +
                ", prePayFixPriceUnitAmt='" + prePayFixPriceUnitAmt + '\'' +
                ", payLaterFixPriceUnitAmt='" + payLaterFixPriceUnitAmt + '\'' +
                ", prePayFixPriceAmt='" + prePayFixPriceAmt + '\'' +
                ", payLaterFixPriceAmt='" + payLaterFixPriceAmt + '\'' +
                ", prodCounterNames='" + prodCounterNames + '\'' +
                ", diffCityFeeDesc='" + diffCityFeeDesc + '\'' +
                ", carModelTypeName='" + carModelTypeName + '\'' +
                '}';
    }
}
