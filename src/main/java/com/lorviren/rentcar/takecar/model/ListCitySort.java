/*
 * Orders CarRentalListCityContent objects by their English first-letter key; as a raw Comparator
 * it casts both arguments, so any other type throws ClassCastException.
 */
package com.lorviren.rentcar.takecar.model;

import com.lorviren.common.model.CarRentalListCityContent;

import java.util.Comparator;

public class ListCitySort implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        CarRentalListCityContent s1 = (CarRentalListCityContent) o1;
        CarRentalListCityContent s2 = (CarRentalListCityContent) o2;
        // String.compareTo compares case by case and code unit by code unit: "A" sorts before "B",
        // but "a" sorts after "Z".
        return s1.getCityNameEnFirstWord().compareTo(s2.getCityNameEnFirstWord());
    }
}
