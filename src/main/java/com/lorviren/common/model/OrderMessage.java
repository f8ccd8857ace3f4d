/*
 * Push message, extending JpushBaseMessage, that carries an order's details in a nested Data
 * object. The getters on the message delegate to Data and return null when no data is present.
 * Data itself is a serializable bag of string fields. Some of its getters turn blank values into
 * an empty string, and the others return the stored value as is, null included. As a result, a
 * caller of getIsInner gets null only when data is missing, while getIsAssigned can be null either
 * way.
 */
package com.lorviren.common.model;

import com.lorviren.common.utils.StringUtils;

import java.io.Serializable;

public class OrderMessage extends JpushBaseMessage {
    /**
     * Fixed serialization version. Changing it makes objects serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2934625923138418280L;
    /**
     * No setter is shown, so this stays null unless filled in by deserialization or a subclass.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public String getBusinessType() {
        // These delegates keep the normalization of the matching Data getter. For example, when
        // data is present and startSiteCityId is null, getStartSiteCityId returns an empty string
        // rather than null.
        return data == null ? null : data.getBusinessType();
    }

    public String getOrderId() {
        return data == null ? null : data.getOrderId();
    }

    public String getIsInner() {
        return data == null ? null : data.getIsInner();
    }

    public String getIsAssigned() {
        return data == null ? null : data.getIsAssigned();
    }

    public String getTruckTypeId() {
        return data == null ? null : data.getTruckTypeId();
    }

    public String getStartSiteCityId() {
        return data == null ? null : data.getStartSiteCityId();
    }

    public String getEndSiteCityId() {
        return data == null ? null : data.getEndSiteCityId();
    }

    public String getStatus() {
        return data == null ? null : data.getStatus();
    }

    /**
     * A non-static inner class, so each Data keeps a reference to its enclosing OrderMessage and
     * is normally created through one.
     */
    public class Data implements Serializable {
        private String businessType;
        private String orderId;
        private String isInner;
        private String isAssigned;
        private String truckTypeId;
        private String startSiteCityId;
        private String endSiteCityId;
        private String departContactsAddress;
        private String destinationContactsAddress;
        private String goodsName;
        private String weight;
        private String volume;
        private String aheadFee;
        private String deliveryFee;
        private String backFee;
        private String agencyFee;
        private String titleText;
        private String status;

        public String getTitleText() {
            // Blank values as judged by StringUtils.isBlank, including null, come back as an empty
            // string. The same rule applies to isInner, both city ids and goodsName.
            return StringUtils.isBlank(titleText) ? "" : titleText;
        }

        public void setTitleText(String str) {
            this.titleText = str;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * 是否内部发货
         */
        public String getIsInner() {
            return StringUtils.isBlank(isInner) ? "" : isInner;
        }

        public void setIsInner(String isInner) {
            this.isInner = isInner;
        }

        /**
         * 是否是指定发货
         */
        public String getIsAssigned() {
            // Returned raw, so it may be null, unlike getIsInner.
            return isAssigned;
        }

        public void setIsAssigned(String isAssigned) {
            this.isAssigned = isAssigned;
        }

        public String getTruckTypeId() {
            return truckTypeId;
        }

        public void setTruckTypeId(String truckTypeId) {
            this.truckTypeId = truckTypeId;
        }

        public String getStartSiteCityId() {
            return StringUtils.isBlank(startSiteCityId) ? "" : startSiteCityId;
        }

        public void setStartSiteCityId(String startSiteCityId) {
            this.startSiteCityId = startSiteCityId;
        }

        public String getEndSiteCityId() {
            return StringUtils.isBlank(endSiteCityId) ? "" : endSiteCityId;
        }

        public void setEndSiteCityId(String endSiteCityId) {
            this.endSiteCityId = endSiteCityId;
        }

        public String getDepartContactsAddress() {
            return departContactsAddress;
        }

        public void setDepartContactsAddress(String departContactsAddress) {
            this.departContactsAddress = departContactsAddress;
        }

        public String getDestinationContactsAddress() {
            return destinationContactsAddress;
        }

        public void setDestinationContactsAddress(String destinationContactsAddress) {
            this.destinationContactsAddress = destinationContactsAddress;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return StringUtils.isBlank(goodsName) ? "" : goodsName;
        }

        public String getWeight() {
            // Weight, volume and the fee fields are kept as unparsed strings, and apart from
            // agencyFee they are returned without normalization.
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getAheadFee() {
            return aheadFee;
        }

        public void setAheadFee(String aheadFee) {
            this.aheadFee = aheadFee;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getBackFee() {
            return backFee;
        }

        public void setBackFee(String backFee) {
            this.backFee = backFee;
        }

        public String getAgencyFee() {
            // Uses the inverse test to reach the same result as the other normalizing getters:
            // anything not blank is returned, and everything else becomes an empty string.
            return StringUtils.isNotBlank(agencyFee) ? agencyFee : "";
        }

        public void setAgencyFee(String str) {
            this.agencyFee = str;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
