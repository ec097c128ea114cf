package com.lorrizo.models;

/**
 * One row of the navigation drawer: its icon and its label.
 */
public class DrawerItem {

    private int resourceId;
    private String name;

    public DrawerItem(int resourceId, String name) {
        this.resourceId = resourceId;
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }
}
