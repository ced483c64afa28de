/*
 * A wrapper for the ads answer; data stays null when the answer carries no list.
 */
package com.calroro.maclauncher.model;

import java.util.ArrayList;

/** The app ads answer: the promoted apps (data). */
public class AppAdsResponse {
    public ArrayList<AppAdItem> data;
}
