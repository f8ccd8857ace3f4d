/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorviren.avisapp.avishome.utils;

public class MyThreadUtils {
}
