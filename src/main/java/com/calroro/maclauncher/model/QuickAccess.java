/*
 * Pairs a display name with an icon, and optionally a second icon for the selected state; the
 * two-argument constructor leaves selectedIcon null.
 */
package com.calroro.maclauncher.model;

import android.graphics.drawable.Drawable;

/** One section of the settings screen's left menu: its name and icon. */
public class QuickAccess {
    public final String name;
    public final Drawable icon;
    /** The file browser's quick access rows: the icon of the chosen row. */
    public Drawable selectedIcon;

    public QuickAccess(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public QuickAccess(String name, Drawable icon, Drawable selectedIcon) {
        // Delegates to the two-argument constructor so name and icon are set in one place.
        this(name, icon);
        this.selectedIcon = selectedIcon;
    }
}
