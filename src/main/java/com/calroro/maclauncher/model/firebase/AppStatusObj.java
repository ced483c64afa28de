/*
 * Gson wrapper that maps the JSON key "AppObj" onto a single AppObj.
 */
package com.calroro.maclauncher.model.firebase;

import com.google.gson.annotations.SerializedName;

public class AppStatusObj {
    @SerializedName("AppObj")
    public AppObj appObj;
}
