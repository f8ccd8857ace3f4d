/*
 * Plain value holder for one product line, with public mutable fields set straight from the
 * constructor. An order's getQuantity reads its quantity field.
 */
package com.alnonia.tracker;

import android.util.Pair;

import java.util.ArrayList;

public class AlnoniaProduct {
    public String productName;
    public String sku;
    public String category;
    public double unitPrice;
    public int quantity;
    public String currency;
    public ArrayList<Pair<String, String>> customProperties;

    public AlnoniaProduct(String productName, String sku, String category,
            double unitPrice, int quantity, String currency,
            ArrayList<Pair<String, String>> productCustomProperty) {
        this.productName = productName;
        this.sku = sku;
        this.category = category;
        this.unitPrice = unitPrice;
        // Summed with the other products' quantities by AlnoniaOrder.getQuantity; no range check
        // is made here.
        this.quantity = quantity;
        this.currency = currency;
        // The list passed in is stored as the field, not copied.
        this.customProperties = productCustomProperty;
    }

    public AlnoniaProduct(String productName, String sku, String category,
            double unitPrice, int quantity,
            ArrayList<Pair<String, String>> productCustomProperty) {
        // Currency defaults to "CNY", the same as in AlnoniaOrder.
        this(productName, sku, category, unitPrice, quantity, "CNY",
                productCustomProperty);
    }
}
