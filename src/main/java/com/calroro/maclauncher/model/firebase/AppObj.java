package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

import unnamed.JsonKey;

public class AppObj {
    /**
     * The annotation ties this field to the capitalised key App.
     */
    @JsonKey("App")
    public ArrayList<App> app;
    public String baseUrl;
}
