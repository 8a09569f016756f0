/*
 * Holds a product's id, icon and name as strings, exposed through getters only.
 */
package com.brivovik.rrimobile.model;

public class ProductModel {
    private String id;
    private String icon;
    private String name;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
