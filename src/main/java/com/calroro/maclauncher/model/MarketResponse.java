/*
 * A Gson wrapper whose items are FirebaseCommonParams. A missing baseUrl or data list stays null.
 */
package com.calroro.maclauncher.model;

import com.calroro.maclauncher.model.firebase.FirebaseCommonParams;

import java.util.List;

/**
 * A market tab's answer (themes, lock screens, apps, control centers): its items and the address
 * their relative picture paths start from.
 */
public class MarketResponse {
    public boolean success;
    public String baseUrl;
    public List<FirebaseCommonParams> data;
}
