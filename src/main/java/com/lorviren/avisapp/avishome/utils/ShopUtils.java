/*
 * Builds shop and city groupings from a shop JSON cache that FileUtils.readTxtFile reads and Gson
 * parses into ShopJsonInfo, whose getGroup map is looked up by city id. The callback form of
 * getList filters one city's shops and measures straight-line distances from the user's position
 * with AMapUtils. It then hands a LinkedHashMap of sorted lists to a ViewCallBack. The no-argument
 * getList flattens every city's shops into one list on the calling thread. getlistGroup and
 * getlistCityGroup group in-memory lists by city id and by English first letter, and every
 * grouping keeps keys in the order their first item appears.
 */
package com.lorviren.avisapp.avishome.utils;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lorviren.common.callback.ViewCallBack;
import com.lorviren.common.model.SimpleMsg;
import com.lorviren.common.aliyun.oss.sample.aliyunlog.model.LogMessage;
import com.lorviren.common.config.AliLog;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.ListUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.TaskQueue;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.rentcar.takecar.model.QueryShopContent;
import com.lorviren.rentcar.takecar.model.ShopJsonInfo;
import com.lorviren.rentcar.takecar.model.SortByDistance;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ShopUtils {


    /**
     * 将网点按城市分组
     * @param list 网点列表
     * @return 分组后的网点列表
     */
    public static LinkedHashMap<String, ArrayList<QueryShopContent>> getlistGroup(ArrayList<QueryShopContent> list){
        // LinkedHashMap keeps cities in order of first appearance; e.g. shops A(city 10), B(city
        // 20), C(city 10) give {10:[A,C], 20:[B]}.
        LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = new LinkedHashMap<>();
        if(!ListUtils.isEmpty(list)){
            for(QueryShopContent shopContent : list){
                // Shops whose state is "0" are dropped; any other state value is kept.
                if(!shopContent.getState().equals("0")){//不显示
                    ArrayList<QueryShopContent> tempList = listMap.get(shopContent.getCityId());
                    if(tempList == null){
                        tempList = new ArrayList<>();
                        tempList.add(shopContent);
                        listMap.put(shopContent.getCityId(),tempList);
                    }else{
                        tempList.add(shopContent);
                    }
                }
            }
        }
        return listMap;
    }

    /**
     * On a parse failure the callback gets onFailed with code -100; otherwise it gets onSuccess
     * with keys in this order: "111" for shops within 5000 m (only when latLngLoCation is non-null
     * and at least one qualifies), then "11" for shops whose location type is not "1", then one
     * key per district name. The same QueryShopContent objects appear in several of these lists,
     * and their distance field is set here.
     */
    public static void getList(final String cityId, final LatLng latLngLoCation, final ViewCallBack<LinkedHashMap<String, ArrayList<QueryShopContent>>> viewCallBack){
        // The whole computation, including the file read, runs inside the Runnable given to a new
        // TaskQueue, so both callbacks are invoked from wherever TaskQueue runs it.
        new TaskQueue().execute(new Runnable() {
            @Override
            public void run() {
                LinkedHashMap<String, ArrayList<QueryShopContent>> stringListHashMap = new LinkedHashMap<>();
                String shopJson = FileUtils.readTxtFile();
                if(!TextUtils.isEmpty(shopJson)){
                    ShopJsonInfo shopJsonInfo = null;
                    try {
                        Gson gson = new Gson();
                        shopJsonInfo = gson.fromJson(shopJson, ShopJsonInfo.class);
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                        // The return after onFailed skips onSuccess, so for a parse failure the
                        // callback sees only onFailed.
                        viewCallBack.onFailed(new SimpleMsg(-100,"解析异常"));
                        return;
                    }
                    if(shopJsonInfo != null){
                        // A null group map skips both passes below and yields an empty result.
                        LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = shopJsonInfo.getGroup();
                        if (listMap != null){
                            ArrayList<QueryShopContent> traintAiport = new ArrayList<>();
                            ArrayList<QueryShopContent> listArea = new ArrayList<>();
                            // Only the requested city's shops from the group map are read.
                            ArrayList<QueryShopContent> listAreaArrayList = listMap.get(cityId);
                            if(!ListUtils.isEmpty(listAreaArrayList)) {
                                for(int i = 0;i<listAreaArrayList.size();i++){
                                    // The first pass skips state "0" shops and puts the rest into
                                    // the nearby list, the location-type list, or both.
                                    if(!listAreaArrayList.get(i).getState().equals("0")){
                                        QueryShopContent shopContentArea = listAreaArrayList.get(i);
                                        // Both variables reference the same list element, so a
                                        // distance set through one is visible through the other.
                                        QueryShopContent shopContent = listAreaArrayList.get(i);

                                        shopContentArea.getLocationType();
                                        String locationType = shopContent.getLocationType();

                                        if(latLngLoCation != null){//已开启定位
                                            String latitude = shopContentArea.getLatitude();
                                            String longitude = shopContentArea.getLongitude();
                                            LatLng top = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));

                                            // calculateLineDistance returns metres, and the int
                                            // cast truncates. For example, 4999.7 m is stored as
                                            // 4999. Because the 5000 check uses the float, 5000.4
                                            // m is stored as 5000 and still excluded.
                                            float distance  = AMapUtils.calculateLineDistance(top,latLngLoCation);//两点间距离
                                            shopContentArea.setDistance((int)distance);

                                            if(distance <= 5000){//5公里内的网点
                                                listArea.add(shopContentArea);
                                            }
                                        }

                                        // Shops whose location type is anything but "1" go into
                                        // this list whether or not a position is known; without
                                        // one their distance stays as parsed.
                                        if(!locationType.equals("1")){//机场车站网点
                                            String latitude = shopContent.getLatitude();
                                            String longitude = shopContent.getLongitude();
                                            LatLng top = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
                                            if(latLngLoCation != null){//已开启定位
                                                float distance  = AMapUtils.calculateLineDistance(top,latLngLoCation);//两点间距离
                                                shopContent.setDistance((int)distance);
                                            }
                                            traintAiport.add(shopContent);
                                        }
                                    }
                                }
                                // Both lists are ordered with the SortByDistance comparator; with
                                // no position listArea is empty and traintAiport keeps the
                                // distances the JSON supplied.
                                Collections.sort(listArea,new SortByDistance());
                                Collections.sort(traintAiport,new SortByDistance());
                                // Keys are only added for non-empty lists, so callers must handle
                                // a map lacking "111" or "11".
                                if(latLngLoCation != null && !ListUtils.isEmpty(listArea)){//已开启定位
                                    stringListHashMap.put("111",listArea);
                                }
                                if(!ListUtils.isEmpty(traintAiport)){
                                    stringListHashMap.put("11",traintAiport);
                                }

                            }
                            // The second pass re-reads the same city list and groups its visible
                            // shops by district name, in order of each district's first shop.
                            ArrayList<QueryShopContent> list = listMap.get(cityId);
                            LinkedHashMap<String, ArrayList<QueryShopContent>> listHashMap = new LinkedHashMap<>();
                            if(!ListUtils.isEmpty(list)) {
                                for (QueryShopContent shopContent : list) {
                                    if (!shopContent.getState().equals("0")) {//不显示
                                        ArrayList<QueryShopContent> tempList = listHashMap.get(shopContent.getDistName());
                                        if (tempList == null) {
                                            tempList = new ArrayList<>();
                                            tempList.add(shopContent);
                                            listHashMap.put(shopContent.getDistName(), tempList);
                                        } else {
                                            tempList.add(shopContent);
                                        }
                                    }
                                }
                                // Each district list gets fresh distances when a position is
                                // known, is sorted with SortByDistance, and is appended after the
                                // "111" and "11" entries.
                                for (String stringKey : listHashMap.keySet()) {
                                    List<QueryShopContent> contentList1 = listHashMap.get(stringKey);
                                    for (int i = 0; i < contentList1.size(); i++) {
                                        QueryShopContent shopContentArea = contentList1.get(i);

                                        String latitude = shopContentArea.getLatitude();
                                        String longitude = shopContentArea.getLongitude();
                                        LatLng top = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        if (latLngLoCation != null) {//已开启定位
                                            float distance = AMapUtils.calculateLineDistance(top, latLngLoCation);//两点间距离
                                            shopContentArea.setDistance((int) distance);
                                        }

                                        contentList1.set(i, shopContentArea);

                                    }
                                    Collections.sort(contentList1, new SortByDistance());
                                    // The cast holds because every value in listHashMap was
                                    // created as an ArrayList above.
                                    stringListHashMap.put(stringKey, (ArrayList<QueryShopContent>) contentList1);

                                }


                            }

                        }
                    }
                }
                // When the steps above finish, onSuccess runs even if the file was empty, in
                // which case the map is empty. Exceptions thrown by the callback
                // are caught and only printed.
                try {
                    viewCallBack.onSuccess(stringListHashMap);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Runs on the calling thread. It reads and parses the same file and returns every shop of
     * every city, concatenated in group-map order with no state filter. A missing or empty file, a
     * parse failure or a null group map each give an empty list rather than null.
     */
    public static ArrayList<QueryShopContent> getList(){
            ArrayList<QueryShopContent> arrayList = new ArrayList<>();
            String shopJson = FileUtils.readTxtFile();
            if(!TextUtils.isEmpty(shopJson)){
              ShopJsonInfo shopJsonInfo = null;
              try {
                Gson gson = new Gson();
                shopJsonInfo = gson.fromJson(shopJson, ShopJsonInfo.class);
              }catch (JsonSyntaxException e){
                e.printStackTrace();
                // Parse failures go through AliLog to the "app-log" store with this method's name
                // and the exception text; shopJsonInfo then stays null, so the empty list is
                // returned.
                AliLog.getAliLog().setLogMessage(new LogMessage.LogMessageBuilder().setLogMessage(Logger.getExceptionString(e)).setMethod(ShopUtils.class.getName()+":getList").setLogStore("app-log").build());
              }

              if(shopJsonInfo != null) {
                LinkedHashMap<String, ArrayList<QueryShopContent>> listMap = shopJsonInfo.getGroup();
                if (listMap != null) {
                  for (String stringKey : listMap.keySet()) {
                    ArrayList<QueryShopContent> contentList = listMap.get(stringKey);
                    arrayList.addAll(contentList);
                  }
                }
              }
            }

            return arrayList;
    }

    /**
     * 将城市按英文名首字母分组
     * @param list 城市列表
     * @return 分组后的城市列表
     */
    public static LinkedHashMap<String, ArrayList<CarRentalListCityContent>> getlistCityGroup(List<CarRentalListCityContent> list){
        // Cities whose first word is empty or null share the "" key; e.g. first words "B", "S",
        // "B", null give {B:[1st,3rd], S:[2nd], "":[4th]}.
        LinkedHashMap<String, ArrayList<CarRentalListCityContent>> listMap = new LinkedHashMap<>();
        if(!ListUtils.isEmpty(list)){
            for(CarRentalListCityContent listCityContent : list){
                    // Unlike getlistGroup, there is no state filter, so every city is placed in a
                    // group.
                    ArrayList<CarRentalListCityContent> tempList = listMap.get(TextUtils.isEmpty(listCityContent.getCityNameEnFirstWord())?"":listCityContent.getCityNameEnFirstWord());
                    if(tempList == null){
                        tempList = new ArrayList<CarRentalListCityContent>();
                        tempList.add(listCityContent);
                        listMap.put(TextUtils.isEmpty(listCityContent.getCityNameEnFirstWord())?"":listCityContent.getCityNameEnFirstWord(),tempList);
                    }else{
                        tempList.add(listCityContent);
                    }
            }
        }
        return listMap;
    }

}
