/*
 * Holds one page of passenger results as a BaseResponse subclass, with a paging flag, the page
 * number, a PassengerInfo list and a list of CustomerCusAddressfoListItem entries. The two string
 * getters fold blank values to "", while both lists are returned as stored.
 */
package com.lorviren.avisapp.avishome.homemodel;

import com.lorviren.common.net.response.base.BaseResponse;
import com.lorviren.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryPassengerResultContent extends BaseResponse {

    private String hasNext;//是否有下一页，true/false
    private String page;//当前页
    private ArrayList<PassengerInfo> list;
    private List<CustomerCusAddressfoListItem> customerCusAddressfoList;

    public String getHasNext() {
        // A missing flag reads as "", which equals neither "true" nor "false", so paging code must
        // decide on its own what that case means.
        return StringUtils.isBlank(hasNext)?"":hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public String getPage() {
        return StringUtils.isBlank(page)?"":page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Returns the stored ArrayList, or null if it was never set. No empty-list fallback is
     * applied, unlike the string getters.
     */
    public ArrayList<PassengerInfo> getList() {
        return list;
    }

    public void setList(ArrayList<PassengerInfo> list) {
        this.list = list;
    }

    public List<CustomerCusAddressfoListItem> getCustomerCusAddressfoList() {
        return customerCusAddressfoList;
    }

    public void setCustomerCusAddressfoList(List<CustomerCusAddressfoListItem> customerCusAddressfoList) {
        this.customerCusAddressfoList = customerCusAddressfoList;
    }
}
