package com.calroro.maclauncher.model.firebase;

import unnamed.JsonKey;

public class AppStatusObj {
    /**
     * The annotation ties this field to the key AppObj.
     */
    @JsonKey("AppObj")
    public AppObj appObj;
}
