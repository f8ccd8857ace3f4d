/*
 * A class with no fields or methods of its own.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class FreeCancleInfoContent {
}
