/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lorviren.rentcar.takecar.model;

public class ShopInfo {
}
