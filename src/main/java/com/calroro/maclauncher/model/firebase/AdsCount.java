/*
 * Holds two ints, icon_enabled and value, each read and written through its own getter and setter;
 * both start at zero.
 */
package com.calroro.maclauncher.model.firebase;

public class AdsCount {
    private int icon_enabled;
    private int value;

    public int getIcon_enabled() {
        return icon_enabled;
    }

    public int getValue() {
        return value;
    }

    public void setIcon_enabled(int icon_enabled) {
        this.icon_enabled = icon_enabled;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
