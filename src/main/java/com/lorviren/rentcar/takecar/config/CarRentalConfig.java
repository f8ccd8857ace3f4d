/*
 * Holds mutable static strings, shared app-wide, for the take-car and return-car city and shop
 * info. It also defines fixed int codes for pickup versus return and two rental-mode codes.
 */
package com.lorviren.rentcar.takecar.config;

public class CarRentalConfig {

    public static String  TAKECARCITY="";
    public static String  RETURNCARCITY="";

    public static String TAKECARCITYSHOPINFO="";
    public static String RETURNCARSHOPINFO="";

    public final static String KEY_TYPE_CITY="type";

    public static final int TAKE_CAR_TYPE = 1;
    public static final int RETURN_CAR_TYPE = 2;

    public static final int CAR_RETANL_HOME_TYPE = 1;
    public static final int MONTHLY_RENT_TYPE = 2;

}
