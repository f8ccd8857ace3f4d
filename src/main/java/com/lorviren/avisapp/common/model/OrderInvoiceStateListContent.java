/*
 * Holds one page of invoice-list data as it was parsed: the hasNext value, kept as a raw String,
 * and that page's orders as SpecialCarCillingListContentInfo entries. The getters return the
 * stored fields unchanged, including null.
 */
package com.lorviren.avisapp.common.model;

import java.util.List;

/**
 * 类描述：发票列表状态内容，hasNext为总页数，customerOrderInfoListAMT为本页的订单
 */

public class OrderInvoiceStateListContent {
    private String hasNext;
    private List<SpecialCarCillingListContentInfo> customerOrderInfoListAMT;

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public List<SpecialCarCillingListContentInfo> getCustomerOrderInfoListAMT() {
        return customerOrderInfoListAMT;
    }

    public void setCustomerOrderInfoListAMT(List<SpecialCarCillingListContentInfo> customerOrderInfoListAMT) {
        this.customerOrderInfoListAMT = customerOrderInfoListAMT;
    }
}
