/*
 * Static helpers that read and update JSON lists kept in SPUtils preferences: airports under
 * "airport_json", cities under "city_json", rental cities under "carrentalcityjson", recent cities
 * under two history keys, and saved addresses under "common_address". Each lookup reparses the
 * stored string with a new Gson on every call, scans the list in order and returns the first
 * match. Nothing is cached, and the stored JSON must be written elsewhere before any lookup can
 * find anything. The history methods prepend names that are not already present and trim the list.
 * Where a try is present it catches only JsonSyntaxException, so a bad parse yields an empty list
 * or null.
 */
package com.lorviren.avisapp.avishome.perecenter;

import android.text.TextUtils;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.controller.DistrictSearchPerenter;
import com.lorviren.avisapp.avishome.homemodel.HistoryCityInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportInfo;
import com.lorviren.avisapp.avishome.homemodel.ListAirportItemInfo;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.common.model.ListCityInfo;
import com.lorviren.avisapp.avishome.utils.SPUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.utils.PinyinUtils;
import com.lorviren.avisapp.net.response.CusAddressListResponse;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.CarRentalListCityRespose;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AirportModelPerecenter {


    /**
     * Returns every airport whose area name equals the city, in stored order; a missing store, an
     * empty list or a parse failure gives an empty list rather than null.
     */
    public static List<ListAirportItemInfo> getListAirportItemInfos(String city) {
        List<ListAirportItemInfo> listAirportItemInfos=new ArrayList<>();
        // Drops the last character whenever the name contains 市 anywhere, e.g. "上海市" becomes "上海",
        // so it matches area names stored without the suffix; a name where 市 is not last still
        // loses its final character.
        if(!TextUtils.isEmpty(city)&&city.contains("市")){
            city=city.substring(0,city.length()-1);
        }
        try {
            Gson gson = new Gson();
            String airport_json = (String) SPUtils.getParam("airport_json", "");
            // Gson returns null for an empty string, so when nothing is stored this falls through
            // to the empty result.
            ListAirportInfo listAirportInfo = gson.fromJson(airport_json, ListAirportInfo.class);
            if(listAirportInfo!=null&&!ListUtils.isEmpty(listAirportInfo.getContent())){
                for(int i=0;i<listAirportInfo.getContent().size();i++){
                    ListAirportItemInfo listAirportItemInfo=listAirportInfo.getContent().get(i);
                    // The comparison is made from the city side, so a null city raises a
                    // NullPointerException, which the JsonSyntaxException catch does not handle.
                    if(city.equals(listAirportItemInfo.getAreaName())){
                        listAirportItemInfos.add(listAirportItemInfo);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return listAirportItemInfos;
    }

    /**
     * Finds the first airport whose name equals airPort exactly, or null if none matches or the
     * stored JSON is missing or malformed.
     */
    public static ListAirportItemInfo getAirportItemInfos(String airPort) {
        try {
            Gson gson = new Gson();
            String airport_json = (String) SPUtils.getParam("airport_json", "");
            ListAirportInfo listAirportInfo = gson.fromJson(airport_json, ListAirportInfo.class);
            if(listAirportInfo!=null&&!ListUtils.isEmpty(listAirportInfo.getContent())){
                for(int i=0;i<listAirportInfo.getContent().size();i++){
                    ListAirportItemInfo listAirportItemInfo=listAirportInfo.getContent().get(i);
                    if(airPort.equals(listAirportItemInfo.getAirPortName())){
                        return listAirportItemInfo;
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Looks up one airport by both area id and airport id; both ids must be non-empty, otherwise
     * every entry is skipped and null is returned.
     */
    public static ListAirportItemInfo getAirportItemInfos(String cityId, String aiportId) {
        try {
            Gson gson = new Gson();
            String airport_json = (String) SPUtils.getParam("airport_json", "");
            ListAirportInfo listAirportInfo = gson.fromJson(airport_json, ListAirportInfo.class);
            if(listAirportInfo!=null&&!ListUtils.isEmpty(listAirportInfo.getContent())){
                for(int i=0;i<listAirportInfo.getContent().size();i++){
                    ListAirportItemInfo listAirportItemInfo=listAirportInfo.getContent().get(i);
                    if(!TextUtils.isEmpty(cityId)&&!TextUtils.isEmpty(aiportId)){
                        if(cityId.equals(listAirportItemInfo.getAreaId())&&aiportId.equals(listAirportItemInfo.getAirPortId())){
                            return listAirportItemInfo;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the stored city list with 重庆 given the letter "C" and moved into the C group; it
     * returns null if nothing is stored or parsing fails, and the list as parsed when 重庆 is
     * absent.
     */
    public static List<ListCityHostInfo> getListCityHostInfo() {

        List<ListCityHostInfo> listCityInfos = null;
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("city_json", "");
            if (!TextUtils.isEmpty(city_json)) {
                ListCityInfo listCityInfo = gson.fromJson(city_json, ListCityInfo.class);
                if (listCityInfo != null) {
                    listCityInfos = listCityInfo.getContent();
                    if (!ListUtils.isEmpty(listCityInfos)) {
                        // Holds the index of the last entry seen so far whose pinyin is exactly
                        // "C"; it stays -1 until one is found, so only C entries before 重庆 count.
                        int indext = -1;
                        for (int i = 0; i < listCityInfos.size(); i++) {
                            if (listCityInfos.get(i).getAreaPinYin().equals("C")) {
                                indext = i;
                            }
                            ListCityHostInfo listCityHostInfo = listCityInfos.get(i);
                            if (listCityHostInfo.getAreaName().equals("重庆")) {
                                listCityHostInfo.setAreaPinYin("C");
                                // Moves 重庆 to the last C index seen; because that index is below
                                // i, removing first does not shift it. Example: C entries at 4 to
                                // 7 and 重庆 at 20 give indext 7, so 重庆 lands at 7 and the old entry
                                // 7 moves to 8. With no earlier C entry, or one only at index 0,
                                // it stays in place and only its letter changes.
                                if (indext > 0) {
                                    listCityInfos.remove(i);
                                    listCityInfos.add(indext, listCityHostInfo);
                                }
                                // Returns as soon as 重庆 is handled, so later entries are never
                                // examined.
                                return listCityInfos;
                            }
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return listCityInfos;
    }

    /**
     * Finds the first city whose area name equals the given name after the same trailing-character
     * trim used for airports; null when none matches or nothing is stored.
     */
    public static ListCityHostInfo getCityHostInfo(String city) {
        ListCityHostInfo cityInfos = null;
        if(!TextUtils.isEmpty(city)&&city.contains("市")){
            city=city.substring(0,city.length()-1);
        }
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("city_json", "");
            ListCityInfo listCityInfo = gson.fromJson(city_json, ListCityInfo.class);
            if (listCityInfo != null) {
                List<ListCityHostInfo> listCityInfos = listCityInfo.getContent();
                if (!ListUtils.isEmpty(listCityInfos)) {
                    for (int i = 0; i < listCityInfos.size(); i++) {
                        if (city.equals(listCityInfos.get(i).getAreaName())) {
                            cityInfos = listCityInfos.get(i);
                            return cityInfos;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * Matches on area code, skipping entries with an empty code, and returns null if none matches;
     * a null adCode throws when the first non-empty code is compared.
     */
    public static ListCityHostInfo getCityHostInfoAdCode(String adCode) {
        ListCityHostInfo cityInfos = null;
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("city_json", "");
            ListCityInfo listCityInfo = gson.fromJson(city_json, ListCityInfo.class);
            if (listCityInfo != null) {
                List<ListCityHostInfo> listCityInfos = listCityInfo.getContent();
                if (!ListUtils.isEmpty(listCityInfos)) {
                    for (int i = 0; i < listCityInfos.size(); i++) {
                        String areaCode = listCityInfos.get(i).getAreaCode();
                        if (!TextUtils.isEmpty(areaCode) && adCode.equals(areaCode)) {
                            cityInfos = listCityInfos.get(i);
                            return cityInfos;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cityInfos;
    }


    /**
     * Runs a district search through the given presenter and reports the first district's adcode
     * to viewCallBack; a null presenter does nothing and the callback is never called.
     */
    public static void setDistrictSearchPerenter(DistrictSearchPerenter searchPerenter,String city, final ViewCallBack<String> viewCallBack){
        if(searchPerenter!=null){
            // The presenter is both the receiver and the first argument of its own DistrictSearch
            // method.
            searchPerenter.DistrictSearch(searchPerenter, city, new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    //解析result获取区县信息
                    String adCode="";
                    // The adcode is taken only when the error code equals 1000 and at least one
                    // district came back; in every other case the callback still runs, with an
                    // empty string.
                    if(districtResult.getAMapException().getErrorCode() == 1000) {
                        List<DistrictItem> items = districtResult.getDistrict();
                        if(!ListUtils.isEmpty(items)){
                            DistrictItem item=items.get(0);
                            adCode=item.getAdcode();
                        }
                    }

                    // Exceptions thrown by the callback are printed and swallowed, so they do not
                    // escape the search listener.
                    try {
                        viewCallBack.onSuccess(adCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }


    /**
     * Returns the history list exactly as stored, without trimming; null when the key is empty,
     * the JSON is malformed or it holds no list.
     */
    public static List<String> getHistoryListCity() {
        List<String> list=null;
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("history_city_json", "");
            HistoryCityInfo listCityInfos = gson.fromJson(city_json, HistoryCityInfo.class);
            if(listCityInfos!=null){
                list=listCityInfos.getList();
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Prepends city to the stored recent-city list unless an equal name is already there, then
     * writes the list back; a name already in the list keeps its position and nothing is written.
     */
    public static void saveHistoryCity(String city) {


        try {
            Gson gson = new Gson();
            String listStrings = (String) SPUtils.getParam("history_city_json", "");
            List<String> strings=null;
            if(!TextUtils.isEmpty(listStrings)){
                HistoryCityInfo historyCityInfo = gson.fromJson(listStrings, HistoryCityInfo.class);
                strings=historyCityInfo.getList();
            }
            if(strings==null)
                strings=new ArrayList<>();

            boolean isExist=false;

            for (int i=0;i<strings.size();i++){
                String cityName;
                // Null or empty stored entries compare as "", so they never throw and match only
                // an empty city.
                if(TextUtils.isEmpty(strings.get(i)))
                    cityName="";
                else
                    cityName=strings.get(i);
                if(cityName.equals(city)){
                    isExist=true;
                    break;
                }
            }
            if(!isExist){
                // The newest name goes to index 0, ahead of older entries.
                strings.add(0,city);
                // After the prepend, a list of three becomes four and the loop removes index 3;
                // e.g. [B, C, D] plus A gives [A, B, C, D], then [A, B, C].
                if(strings.size()>3){
                    for (int i=0;i<strings.size();i++){
                        if(i>2){
                            strings.remove(i);
                        }
                    }
                }

                HistoryCityInfo historyCityInfo=new HistoryCityInfo();
                historyCityInfo.setList(strings);
                String json_string = gson.toJson(historyCityInfo);
                SPUtils.setParam("history_city_json", json_string);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }



    /**
     * Reads the same key as saveHistoryCity and trims the returned list the same way, but never
     * writes the trimmed list back; null when nothing is stored.
     */
    public static List<String> getHistoryCitys() {
        try {
            Gson gson = new Gson();
            String listStrings = (String) SPUtils.getParam("history_city_json", "");
            List<String> strings=null;
            if(!TextUtils.isEmpty(listStrings)){
                HistoryCityInfo historyCityInfo = gson.fromJson(listStrings, HistoryCityInfo.class);
                strings=historyCityInfo.getList();
                if(!ListUtils.isEmpty(strings)&&strings.size()>3){
                    for (int i=0;i<strings.size();i++){
                        if(i>2){
                            strings.remove(i);
                        }
                    }
                }
            }
            return strings;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Serialises the address list to "common_address"; a null or empty list stores an empty
     * string, which getCommontAddress reads back as null.
     */
    public static void saveCommontAddress(ArrayList<CusAddressListResponse.Content> contentList) {
        String jsonString="";
        if(!ListUtils.isEmpty(contentList)){
            Gson gson = new Gson();
            jsonString=gson.toJson(contentList);
        }

        SPUtils.setParam("common_address", jsonString);
    }

    /**
     * Parses the stored addresses back into a list; there is no try here, so malformed JSON
     * reaches the caller as a Gson exception.
     */
    public static ArrayList<CusAddressListResponse.Content> getCommontAddress() {
        Gson gson = new Gson();
        String jsonString = (String) SPUtils.getParam("common_address", "");
        if(!TextUtils.isEmpty(jsonString))
            return gson.fromJson(jsonString, new TypeToken<List<CusAddressListResponse.Content>>() {
            }.getType());
        else
            return null;
    }

    /**
     * Builds section index letters: "热门" first, then the first entry's first letter, then each
     * first letter that differs from the previous entry's. Expects the list sorted by pinyin; for
     * example, pinyins A, A, B, C give [热门, A, B, C]. A null or empty list returns null, not [热门].
     */
    public static String[] getInitials(List<ListCityHostInfo> listCityHostInfos) {
        String[] initials=null;
        List<String> strings=new ArrayList<>();
        strings.add("热门");
        if(!ListUtils.isEmpty(listCityHostInfos)){
            for (int i=0;i<listCityHostInfos.size();i++){
                ListCityHostInfo listCityHostInfo=listCityHostInfos.get(i);
                if(i>=1){
                    String currentLetter=PinyinUtils.getFirstLetter(listCityHostInfo.getAreaPinYin());
                    String previousLetter=i>=1?PinyinUtils.getFirstLetter(listCityHostInfos.get(i-1).getAreaPinYin()):"";
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        strings.add(currentLetter);
                    }
                }else {
                    strings.add(PinyinUtils.getFirstLetter(listCityHostInfo.getAreaPinYin()));
                }


            }

            initials=new String[strings.size()];
            for(int j=0;j<strings.size();j++){
                initials[j]=strings.get(j);
            }
        }
        return initials;
    }

    /**
     * Same 重庆 handling as getListCityHostInfo, applied to the rental city list and its
     * cityNameEnFirstWord field.
     */
    public static List<CarRentalListCityContent> getCarRentalListCityHostInfo() {
        List<CarRentalListCityContent> listCityInfos = null;
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("carrentalcityjson", "");
            if (!TextUtils.isEmpty(city_json)) {
                CarRentalListCityRespose listCityInfo = gson.fromJson(city_json, CarRentalListCityRespose.class);
                if (listCityInfo != null) {
                    listCityInfos = listCityInfo.getContent();
                    if (!ListUtils.isEmpty(listCityInfos)) {
                        int indext = -1;
                        for (int i = 0; i < listCityInfos.size(); i++) {
                            if (listCityInfos.get(i).getCityNameEnFirstWord().equals("C")) {
                                indext = i;
                            }
                            CarRentalListCityContent listCityHostInfo = listCityInfos.get(i);
                            if (listCityHostInfo.getCityName().equals("重庆")) {
                                listCityHostInfo.setCityNameEnFirstWord("C");
                                // Moves 重庆 in front of the last "C" entry seen before it, or
                                // leaves it in place when none was seen or that entry sits at
                                // index 0.
                                if (indext > 0) {
                                    listCityInfos.remove(i);
                                    listCityInfos.add(indext, listCityHostInfo);
                                }
                                return listCityInfos;
                            }
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return listCityInfos;
    }

    /**
     * Finds a rental city by id; a null or empty id becomes "", so the comparison cannot throw and
     * then matches only an entry whose id is also empty.
     */
    public static CarRentalListCityContent getCarRentalCityCodeHostInfo(String cityId) {

        CarRentalListCityContent cityInfos = null;
        if(TextUtils.isEmpty(cityId)){
            cityId="";
        }
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("carrentalcityjson", "");
            CarRentalListCityRespose listCityInfo = gson.fromJson(city_json, CarRentalListCityRespose.class);
            if (listCityInfo != null) {
                List<CarRentalListCityContent> listCityInfos = listCityInfo.getContent();
                if (!ListUtils.isEmpty(listCityInfos)) {
                    for (int i = 0; i < listCityInfos.size(); i++) {
                        if (cityId.equals(listCityInfos.get(i).getCityId())) {
                            cityInfos = listCityInfos.get(i);
                            return cityInfos;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * Looks up a rental city by name from storage after the trailing-character trim, returning the
     * first match or null.
     */
    public static CarRentalListCityContent getCarRentalCityHostInfo(String city) {
        CarRentalListCityContent cityInfos = null;
        if(!TextUtils.isEmpty(city)&&city.contains("市")){
            city=city.substring(0,city.length()-1);
        }
        try {
            Gson gson = new Gson();
            String city_json = (String) SPUtils.getParam("carrentalcityjson", "");
            CarRentalListCityRespose listCityInfo = gson.fromJson(city_json, CarRentalListCityRespose.class);
            if (listCityInfo != null) {
                List<CarRentalListCityContent> listCityInfos = listCityInfo.getContent();
                if (!ListUtils.isEmpty(listCityInfos)) {
                    for (int i = 0; i < listCityInfos.size(); i++) {
                        if (city.equals(listCityInfos.get(i).getCityName())) {
                            cityInfos = listCityInfos.get(i);
                            return cityInfos;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * Same name match as above but over a caller-supplied list, without reading preferences or
     * catching anything; a null city throws once the list is non-empty.
     */
    public static CarRentalListCityContent getCarRentalCityHostInfo(List<CarRentalListCityContent> listCityInfos,String city) {
        CarRentalListCityContent cityInfos = null;
        if(!TextUtils.isEmpty(city)&&city.contains("市")){
            city=city.substring(0,city.length()-1);
        }

        if (!ListUtils.isEmpty(listCityInfos)) {
            for (int i = 0; i < listCityInfos.size(); i++) {
                if (city.equals(listCityInfos.get(i).getCityName())) {
                    cityInfos = listCityInfos.get(i);
                    return cityInfos;
                }
            }
        }
        return cityInfos;
    }

    /**
     * Same prepend, duplicate check and trim as saveHistoryCity, but under its own key, so rental
     * history stays separate from the general city history.
     */
    public static void saveCarRentalHistoryCity(String city) {


        try {
            Gson gson = new Gson();
            String listStrings = (String) SPUtils.getParam("CAR_RENTAL_HISTORY_CITY_JSON", "");
            List<String> strings=null;
            if(!TextUtils.isEmpty(listStrings)){
                HistoryCityInfo historyCityInfo = gson.fromJson(listStrings, HistoryCityInfo.class);
                strings=historyCityInfo.getList();
            }
            if(strings==null)
                strings=new ArrayList<>();

            boolean isExist=false;

            for (int i=0;i<strings.size();i++){
                String cityName;
                if(TextUtils.isEmpty(strings.get(i)))
                    cityName="";
                else
                    cityName=strings.get(i);
                if(cityName.equals(city)){
                    isExist=true;
                    break;
                }
            }
            if(!isExist){
                strings.add(0,city);
                if(strings.size()>3){
                    for (int i=0;i<strings.size();i++){
                        if(i>2){
                            strings.remove(i);
                        }
                    }
                }

                HistoryCityInfo historyCityInfo=new HistoryCityInfo();
                historyCityInfo.setList(strings);
                String json_string = gson.toJson(historyCityInfo);
                SPUtils.setParam("CAR_RENTAL_HISTORY_CITY_JSON", json_string);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rental counterpart of getHistoryCitys: it reads the rental history key and trims the result
     * without writing it back.
     */
    public static List<String> getCarRentalHistoryCitys() {
        try {
            Gson gson = new Gson();
            String listStrings = (String) SPUtils.getParam("CAR_RENTAL_HISTORY_CITY_JSON", "");
            List<String> strings=null;
            if(!TextUtils.isEmpty(listStrings)){
                HistoryCityInfo historyCityInfo = gson.fromJson(listStrings, HistoryCityInfo.class);
                strings=historyCityInfo.getList();
                if(!ListUtils.isEmpty(strings)&&strings.size()>3){
                    for (int i=0;i<strings.size();i++){
                        if(i>2){
                            strings.remove(i);
                        }
                    }
                }
            }
            return strings;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike getInitials, this adds no "热门" entry and index 0 contributes nothing, so a letter
     * appears only where an entry's letter differs from the one before it; letters A, A, B, C give
     * [B, C]. A null or empty list returns null.
     */
    public static String[] getCarRentalInitials(List<CarRentalListCityContent> listCityHostInfos) {
        String[] initials=null;
        List<String> strings=new ArrayList<>();
        if(!ListUtils.isEmpty(listCityHostInfos)){
            for (int i=0;i<listCityHostInfos.size();i++){
                CarRentalListCityContent listCityHostInfo=listCityHostInfos.get(i);
                if(i>=1){
                    String currentLetter=PinyinUtils.getFirstLetterReturnCar(listCityHostInfo.getCityNameEnFirstWord());
                    String previousLetter=i>=1?PinyinUtils.getFirstLetterReturnCar(listCityHostInfos.get(i-1).getCityNameEnFirstWord()):"";
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        strings.add(currentLetter);
                    }
                }
            }

            initials=new String[strings.size()];
            for(int j=0;j<strings.size();j++){
                initials[j]=strings.get(j);
            }
        }
        return initials;
    }
}
