package com.calroro.maclauncher.model;

import android.graphics.drawable.Drawable;

/** One section of the settings screen's left menu: its name and icon. */
public class QuickAccess {
    public final String name;
    public final Drawable icon;

    public QuickAccess(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
