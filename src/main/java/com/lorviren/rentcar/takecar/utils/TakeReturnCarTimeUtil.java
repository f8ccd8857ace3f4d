/*
 * Time and address helpers for choosing when and where to take and return a car. The three
 * duration methods split a millisecond span into whole hours, hours past full days, and minutes
 * past the hour. A remainder over three hours counts as an extra day in getDays, while a smaller
 * remainder is reported as hours. getChooseAddressHomeEvent stores a picked address in the shared
 * ShopContentControl singleton, in one of two pairs of take and return slots, and reports the
 * current pair to a callback. The getCityAddress overloads work out the city name, address and
 * secret-free flag and pass them to a callback.
 */
package com.lorviren.rentcar.takecar.utils;

import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.common.model.CarRentalListCityContent;
import com.lorviren.common.model.LocationSuccessMessage;
import com.lorviren.common.utils.CityInfoUtils;
import com.lorviren.rentcar.takecar.control.ShopContentControl;
import com.lorviren.rentcar.takecar.inteface.ChooseAddressHomeInteface;
import com.lorviren.rentcar.takecar.inteface.CityAddressInteface;
import com.lorviren.rentcar.takecar.model.event.ChooseAddressHomeEvent;
import com.lorviren.rentcar.takecar.wegit.CarRentalNewPop;

public class TakeReturnCarTimeUtil {
    /*
        默认取车时间
        */
    public static long initTakeCarTime(int days, String advBookingHour, String openStartTime, String openEndTime) {
        // Only the opening start and end times reach CarRentalNewPop.setIndexDay; days and
        // advBookingHour are not used in the result.
        long takeCarTime;

        takeCarTime = CarRentalNewPop.setIndexDay(openStartTime, openEndTime);
        return takeCarTime;
    }

    /*
       默认还车时间
        */
    public static long initReturnCarTime(long takeCarTime, int days, String openEndTimeReturnCar) {
        long returnCarTime;
        // The return time comes from the take time, the return store's closing time and the day
        // count.
        returnCarTime = CarRentalNewPop.setIndexDayReturnCar(takeCarTime, openEndTimeReturnCar, days);
        return returnCarTime;
    }

    /**
     * Worked example: 2 days 3 h 0 min gives hour 51, remainder 3 and minutes 0, so 2 days; 2 days
     * 3 h 1 min gives 3; 2 days 5 h gives 3.
     */
    public static int getDays(long takeCarTime, long returnCarTime) {
        //时间向上靠，不足1天按照1天计算，多余时间超过3小时则多算一天
        int hour = (int) ((returnCarTime - takeCarTime) / (1000 * 60 * 60));
        //多余的小时数
        int afterDayHour = hour % 24;
        //多余的分钟数
        int afterDayMin = (int) ((returnCarTime - takeCarTime) / (1000 * 60)) % 60;
        //天数
        int days = hour / 24;
        // A remainder of four hours or more always adds a day, and exactly three adds one only
        // when minutes are left over. Smaller remainders are dropped here and reported by
        // getTimeHour instead.
        if (afterDayHour < 4) {
            if (afterDayHour == 3) {
                if (afterDayMin > 0) {
                    days++;
                }
            }
        } else {
            days++;
        }
        // Spans under a day, zero or negative all count as one day, e.g. 2 h gives hour/24 of 0
        // and then 1.
        if (days <= 0) {
            days = 1;
        }
        return days;
    }

    /**
     * Gives the label for the leftover hours that getDays did not fold into a day. The label is
     * empty when there is no such remainder.
     */
    public static String getTimeHour(long takeCarTime, long returnCarTime) {
        //多余时间不超过3小时的，按小时显示（不足1小时按1小时计）
        int hour = (int) ((returnCarTime - takeCarTime) / (1000 * 60 * 60));
        //多余的小时数
        int afterDayHour = hour % 24;
        //多余的分钟数
        int afterDayMin = (int) ((returnCarTime - takeCarTime) / (1000 * 60)) % 60;
        //天数
        int days = hour / 24;

        // Example: 1 day 2 h 10 min gives "3小时", 1 day 2 h 0 min gives "2小时", and an exact day
        // gives an empty label.
        if (afterDayHour < 4) {
            if (afterDayHour == 3) {
                if (afterDayMin > 0) {
                    // Three hours plus minutes was already billed as a day by getDays, so no hour
                    // label is shown.
                    return "";
                }
            }
            // Spans under one day give an empty label, since getDays bills them as a whole day.
            if (days > 0) {
                if (afterDayMin > 0) {
                    return (afterDayHour + 1) + "小时";
                } else {
                    if (afterDayHour > 0) {
                        return afterDayHour + "小时";
                    } else {
                        return "";
                    }
                }

            }
        }
        // Remainders of four hours or more also end here with an empty label, matching the extra
        // day getDays counted.
        return "";
    }

    /**
     * Integer counterpart of getTimeHour, but not identical: a remainder of four or more is
     * returned as is (1 day 5 h gives 5), and three hours plus minutes gives 4 even for spans
     * under a day.
     */
    public static int getTimeHourInt(long takeCarTime, long returnCarTime) {
        //计算多余的小时数，不足1小时按1小时计
        int hour = (int) ((returnCarTime - takeCarTime) / (1000 * 60 * 60));
        //多余的小时数
        int afterDayHour = hour % 24;
        //多余的分钟数
        int afterDayMin = (int) ((returnCarTime - takeCarTime) / (1000 * 60)) % 60;
        //天数
        int days = hour / 24;
        if (afterDayHour >= 4) {
            return afterDayHour;
        }

        if (afterDayHour == 3) {
            if (afterDayMin > 0) {
                afterDayHour = afterDayHour + 1;
                return afterDayHour;
            }
        }

        // Under one day with a remainder below three hours gives 0.
        if (days <= 0) {
            return 0;
        }

        if (afterDayMin > 0) {
            return (afterDayHour + 1);
        } else {
            // An exact-hour remainder is returned unchanged; a zero remainder gives 0.
            return afterDayHour > 0 ? afterDayHour : 0;
        }


    }

    public static void getChooseAddressHomeEvent(ChooseAddressHomeEvent event,ChooseAddressHomeInteface chooseAddressHomeInteface){
        if (event != null){
            ChooseAddressHomeEvent takeCarAddress, returnCarAddress;
            // Fragment type 0 uses the first pair of slots in the singleton; any other value uses
            // the week/month pair.
            if (event.getFragmentType() == 0) {

                //类型为1时同时设置取车和还车地址
                if (event.getType() == 1) {

                    ShopContentControl.getShopContentControl().setChooseAddressHomeEvent(event);
                    ShopContentControl.getShopContentControl().setChooseAddressMonltyEvent(event);

                } else {
                    // Other types overwrite only the return slot, and the take slot keeps its
                    // earlier value.
                    ShopContentControl.getShopContentControl().setChooseAddressMonltyEvent(event);
                }
                // Both slots are read back after writing, so the callback receives the stored take
                // address even when only the return slot changed.
                takeCarAddress = ShopContentControl.getShopContentControl().getChooseAddressHomeEvent();
                returnCarAddress = ShopContentControl.getShopContentControl().getChooseAddressMonltyEvent();

            } else {
                if (event.getType() == 1) {

                    ShopContentControl.getShopContentControl().setChooseAddressHomeWeekMonthEvent(event);
                    ShopContentControl.getShopContentControl().setChooseAddressWeekMonthMonltyEvent(event);

                } else {
                    ShopContentControl.getShopContentControl().setChooseAddressWeekMonthMonltyEvent(event);
                }
                takeCarAddress = ShopContentControl.getShopContentControl().getChooseAddressHomeWeekMonthEvent();
                returnCarAddress = ShopContentControl.getShopContentControl().getChooseAddressWeekMonthMonltyEvent();

            }

            // A null callback still leaves the singleton updated.
            if (chooseAddressHomeInteface != null){
                chooseAddressHomeInteface.getChooseAddressHome(takeCarAddress, returnCarAddress);
            }
        }
    }

    /**
     * 选择地址处理   拿到城市名称，地址，免押标识
     */
    public static void getCityAddress(ChooseAddressHomeEvent takeCarAddress, int carType, int activityType,CityAddressInteface cityAddressInteface){
        String takeCityContent = "";
        String address = "";

        String secretFreeFlag_takecar = "";
        if (takeCarAddress != null) {
            // The city is looked up by the event's city name. If the lookup finds nothing, all
            // three strings stay empty, the address included.
            CarRentalListCityContent carRentalListCityContent = AirportModelPerecenter.getCarRentalCityHostInfo(takeCarAddress.getCityName());

            if (carRentalListCityContent != null) {
                takeCityContent = carRentalListCityContent.getCityName();
                secretFreeFlag_takecar = carRentalListCityContent.getSecretFreeFlag();
                address = takeCarAddress.getAdress();
            }
        }
        // The callback gets the event unchanged, possibly null, alongside the resolved strings.
        if (cityAddressInteface != null){
            cityAddressInteface.getCityAddress(takeCarAddress, takeCityContent, address, secretFreeFlag_takecar);
        }
    }

    /**
     * 取车地址处理  拿到城市名称，地址，免押标识；未选择地址时使用定位结果
     */
    public static void getCityAddress(ChooseAddressHomeEvent takeCarAddress, LocationSuccessMessage locationSuccessMessage, CarRentalListCityContent carRentalListCityContent, int carType, int activityType, CityAddressInteface cityAddressInteface){
        String takeCityContent = "";
        String address = "";
        String secretFreeFlag_takecar = "";

        // Here the caller supplies the city content instead of it being looked up; a null city
        // content leaves the strings empty.
        if (takeCarAddress != null){
            if (carRentalListCityContent != null) {
                takeCityContent = carRentalListCityContent.getCityName();
                secretFreeFlag_takecar = carRentalListCityContent.getSecretFreeFlag();
                address = takeCarAddress.getAdress();
            }
        }else{
            if (locationSuccessMessage != null){
                // With no chosen address, an event is built from the location result. Its city and
                // address fill the strings, while the secret-free flag stays empty on this path.
                takeCarAddress = new ChooseAddressHomeEvent(locationSuccessMessage.getmCity(), locationSuccessMessage.getmAdCode(), CityInfoUtils.getStringLonLatPoint(locationSuccessMessage.getLatLonPoint()), locationSuccessMessage.getmAddress(), carType, activityType);
                takeCityContent = locationSuccessMessage.getmCity();
                address = locationSuccessMessage.getmAddress();
            }
        }
        if (cityAddressInteface != null){
            // The callback receives the newly built event when one was created from the location.
            cityAddressInteface.getCityAddress(takeCarAddress, takeCityContent, address, secretFreeFlag_takecar);
        }

    }
}
