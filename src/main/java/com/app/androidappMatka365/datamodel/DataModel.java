package com.app.androidappMatka365.datamodel;

/**
 * A list row: an icon resource (0 for none) and a name.
 */
public class DataModel {
    public int icon;
    public String name;

    public DataModel(String name) {
        this.name = name;
    }

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
