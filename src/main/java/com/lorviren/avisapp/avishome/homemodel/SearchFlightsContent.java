/*
 * Declares an empty class with no fields or methods.
 */
package com.lorviren.avisapp.avishome.homemodel;

public class SearchFlightsContent {
}
