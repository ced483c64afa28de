/*
 * Gson model in which the JSON key "App" fills the app list, next to a base URL.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AppObj {
    @SerializedName("App")
    public ArrayList<App> app;
    public String baseUrl;
}
