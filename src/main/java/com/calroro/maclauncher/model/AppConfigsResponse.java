/*
 * Gson fills success and the nested data.config list; a missing part leaves data or config null,
 * and success false.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/**
 * The app-configs API's answer, read by Gson: whether the request succeeded and, under data, the
 * config entries (one per launcher).
 */
public class AppConfigsResponse {
    public boolean success;
    public Data data;

    public static class Data {
        public List<AppConfigItem> config;
    }
}
