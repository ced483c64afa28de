/*
 * Groups the widgets of one app for the picker; widgetItems starts empty, so items can be added
 * without a null check.
 */
package com.calroro.maclauncher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One app in the widget picker's list: its icon and name and the widgets it provides, each with
 * its label and the provider to bind.
 */
public class WidgetModel {
    public Drawable icon;
    public String appName;
    public ArrayList<Item> widgetItems = new ArrayList<>();

    /**
     * Static, so an Item can be made without a WidgetModel instance.
     */
    public static class Item {
        public String label;
        public AppWidgetProviderInfo info;
    }
}
