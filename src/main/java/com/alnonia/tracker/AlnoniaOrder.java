/*
 * Holds one order: id, total, currency and custom properties as given, plus products added one at
 * a time. getQuantity adds up the products' quantities, and total is never derived from them.
 */
package com.alnonia.tracker;

import android.util.Pair;

import java.util.ArrayList;

public class AlnoniaOrder {
    public String orderId;
    double total;
    public String currency;
    ArrayList<AlnoniaProduct> products;
    public ArrayList<Pair<String, String>> customProperties;

    public AlnoniaOrder(String orderId, double total, String currency,
            ArrayList<Pair<String, String>> orderCustomProperty) {
        this.orderId = orderId;
        this.total = total;
        this.currency = currency;
        // Starts empty; addProduct appends without checking for duplicates, so the same product
        // added twice counts twice.
        this.products = new ArrayList<AlnoniaProduct>();
        this.customProperties = orderCustomProperty;
    }

    public AlnoniaOrder(String orderId, double total,
            ArrayList<Pair<String, String>> orderCustomProperty) {
        this(orderId, total, "CNY", orderCustomProperty);
    }

    public void addProduct(AlnoniaProduct product) {
        this.products.add(product);
    }

    /**
     * Sums every product's quantity and returns it as a decimal string: quantities 2 and 3 give
     * "5", and an empty order gives "0".
     */
    final String getQuantity() {
        int quantity = 0;
        for (AlnoniaProduct product : products) {
            quantity += product.quantity;
        }
        return String.valueOf(quantity);
    }
}
