/*
 * An empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.lorviren.avisapp.avishome.homemodel.event;

public class CarNoServerEvent {
}
