/*
 * Every field is kept as text under its JSON key, so a reader must parse the numeric value and
 * open_ad itself.
 */
package com.calroro.maclauncher.model;

/**
 * One launcher's entry in the app-configs response: the launcher it is for, a numeric value and
 * the open_ad setting (a number, as text).
 */
public class AppConfigItem {
    public String launcher;
    public String value;
    public String open_ad;
}
