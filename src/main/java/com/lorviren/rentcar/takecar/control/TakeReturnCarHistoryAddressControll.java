/*
 * Keeps a short history of recently chosen pick-up and return addresses in SharedPreferences, with
 * each list stored as a Gson JSON string under its own key. The public methods take a type flag (1
 * for pick-up, anything else for return) and pass to key-specific wrappers. Those wrappers call
 * one shared private save, read or delete routine that takes the preference key. Every routine
 * parses the stored string freshly on each call, so no list state is held in the object. A JSON
 * parse error resets the key to an empty string.
 */
package com.lorviren.rentcar.takecar.control;

import android.text.TextUtils;

import com.amap.api.services.help.Tip;
import com.lorviren.common.model.HistoryCityAddressInfo;
import com.lorviren.common.utils.CityInfoUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.SPHomeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 取还车历史地址管理类
 */

public class TakeReturnCarHistoryAddressControll {


//  保存城市及城市下面的取车地点，保存最近两次联动的城市信息

    /**
     * 保存最近的城市地址到sp
     *
     * @param address_json sp_key
     */
    private void saveTakeReturnCarAddress(String cityName, String cityId, Tip tip, String address_json) {
        // With no Tip there is nothing to record, so the stored list is left untouched.
        if (tip == null) {
            return;
        }
        Gson gson = new Gson();
        List<HistoryCityAddressInfo> addresss = null;
        // The default "" means nothing stored yet; the empty check below then skips parsing.
        String listStrings = (String) SPHomeUtils.getParam(address_json, "");
        try {
            if (!TextUtils.isEmpty(listStrings)) {
                Type type = new TypeToken<List<HistoryCityAddressInfo>>() {}.getType();
                addresss =  gson.fromJson(listStrings, type);
            }
            // Besides an empty preference, Gson can also yield null for a stored literal null, so
            // both cases start from a new empty list.
            if (addresss == null) {
                addresss = new ArrayList<HistoryCityAddressInfo>();
            }
            boolean isExist = false;
            // Entries are matched only on address name against tip.getName(). When a match exists,
            // nothing is written, so an already known address keeps its position rather than
            // moving to the front.
            for(int i =0; i< addresss.size(); i++) {
                HistoryCityAddressInfo cityAddressInfo = addresss.get(i);
                String addresssName = "";
                if (cityAddressInfo != null) {
                    addresssName = cityAddressInfo.getAdress();
                }
                if (addresssName.equals(tip.getName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                HistoryCityAddressInfo cityAddressInfo = new HistoryCityAddressInfo();
                cityAddressInfo.setCityName(cityName);
                cityAddressInfo.setCityId(cityId);
                cityAddressInfo.setAdCode(tip.getAdcode());
                cityAddressInfo.setAdress(tip.getName());
                cityAddressInfo.setDitrict(tip.getDistrict());
                cityAddressInfo.setLatLonPoint(CityInfoUtils.getStringLonLatPoint(tip.getPoint()));
                // The newest entry goes to index 0. For example, with two stored entries the list
                // grows to three here, and the loop below removes index 2, leaving the new entry
                // plus the previous newest.
                addresss.add(0, cityAddressInfo);
                if (addresss.size() > 2) {
                    for (int i = 0;i< addresss.size();i++) {
                        if (i > 1) {
                            addresss.remove(i);
                        }
                    }
                }
                String json_string = gson.toJson(addresss);
                SPHomeUtils.setParam(address_json, json_string);
            }
        } catch (JsonSyntaxException e) {
            // A corrupt stored string is cleared so later reads start from an empty history
            // instead of failing again.
            e.printStackTrace();
            SPHomeUtils.setParam(address_json, "");
        }
    }

    /**
     * 获取最近的城市地址到sp
     *
     */
    private List<HistoryCityAddressInfo> getTakeReturnCarAddress(String address_json) {
        // Returns null when nothing is stored or the JSON fails to parse, so callers must
        // null-check. Otherwise it returns the parsed list, cut by the same index-greater-than-1
        // loop used when saving.
        Gson gson = new Gson();
        String listStrings = (String) SPHomeUtils.getParam(address_json, "");
        try {
            if (!TextUtils.isEmpty(listStrings)) {
                Type type = new TypeToken<List<HistoryCityAddressInfo>>() {}.getType();
                List<HistoryCityAddressInfo> address =  gson.fromJson(listStrings, type);
                // The shortened list is only returned; the stored JSON is not rewritten here.
                if (!ListUtils.isEmpty(address) && address.size() > 2) {
                    for (int i = 0;i < address.size(); i++) {
                        if (i > 1) {
                            address.remove(i);
                        }
                    }
                    return address;
                }
                return address;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SPHomeUtils.setParam(address_json, "");
        }
        return null;
    }

    /**
     * 删除最近的城市地址到sp
     *
     */
    public void deletTakeReturnCarAddress(Tip tip, String address_json) {
        if (tip == null) {
            return;
        }
        Gson gson = new Gson();
        String listStrings = (String) SPHomeUtils.getParam(address_json, "");
        try {
            if (!TextUtils.isEmpty(listStrings)) {
                Type type = new TypeToken<List<HistoryCityAddressInfo>>() {}.getType();
                List<HistoryCityAddressInfo> address =  gson.fromJson(listStrings, type);
                // Only the first entry whose address equals tip.getName() is removed. The list is
                // written back even when no entry matched.
                if (!ListUtils.isEmpty(address)) {
                    for (int i = 0;i < address.size(); i++) {
                        HistoryCityAddressInfo cityAddressInfo = address.get(i);
                        String adress = "";
                        if (cityAddressInfo != null) {
                            adress = cityAddressInfo.getAdress();
                        }
                        if (adress.equals(tip.getName())) {
                            address.remove(i);
                            break;
                        }
                    }
                    String json_string = gson.toJson(address);
                    SPHomeUtils.setParam(address_json, json_string);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            SPHomeUtils.setParam(address_json, "");
        }
    }

    /**
     * 提供保存取还车最新的2条历史记录
     *
     * @param type 1：取车 ，其他：还车
     */
    public void saveCarAddress(String cityName, String cityId, Tip tip, int type) {
        // Only the value 1 selects the pick-up history; every other value, including 0 or
        // negatives, goes to the return history.
        if (type == 1) {
            saveTakeCarAddress(cityName, cityId, tip);
        } else {
            saveReturnCarAddress(cityName, cityId, tip);
        }
    }

    /**
     * 提供获取取还车最新的2条历史记录
     *
     * @param type 1：取车 ，其他：还车
     */
    public List<HistoryCityAddressInfo> getCarAddress(int type) {
        return type ==1 ? getTakeCarAddress() : getReturnCarAddress();
    }

    /**
     * 提供删除取还车最新的2条历史记录
     *
     * @param type 1：取车 ，其他：还车
     */
    public void deletCarAddress(Tip tip, int type) {
        if (type == 1) {
            deletTakeCarAddress(tip);
        } else {
            deletReturnCarAddress(tip);
        }
    }

    //取车 begin
    /**
     * 保存最近的取车城市地址到sp
     *
     */
    public void saveTakeCarAddress(String cityName, String cityId, Tip tip) {
        // Pick-up and return histories use separate preference keys, so saving or deleting in one
        // never touches the other.
        saveTakeReturnCarAddress(cityName, cityId, tip, "history_takecar_address_json");
    }
    /**
     * 查询最近的取车城市地址
     *
     */
    public List<HistoryCityAddressInfo> getTakeCarAddress() {
        return getTakeReturnCarAddress("history_takecar_address_json");
    }
    /**
     * 删除最近的取车城市地址到sp
     *
     */
    public void deletTakeCarAddress(Tip tip) {
        deletTakeReturnCarAddress(tip, "history_takecar_address_json");
    }
    //取车 end

    //还车 begin
    /**
     * 保存最近的还车城市地址到sp
     *
     */
    public void saveReturnCarAddress(String cityName, String cityId, Tip tip) {
        saveTakeReturnCarAddress(cityName, cityId, tip, "history_returncar_address_json");
    }
    /**
     * 查询最近的还车城市地址
     *
     */
    public List<HistoryCityAddressInfo> getReturnCarAddress() {
        return getTakeReturnCarAddress("history_returncar_address_json");
    }
    /**
     * 删除最近的还车城市地址到sp
     *
     */
    public void deletReturnCarAddress(Tip tip) {
        deletTakeReturnCarAddress(tip, "history_returncar_address_json");
    }
    //还车 end
}
