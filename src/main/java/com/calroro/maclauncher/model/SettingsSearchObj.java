/*
 * Top-level holder of the search index; its field is named exactly as the JSON key.
 */
package com.calroro.maclauncher.model;

import java.util.ArrayList;

/** The settings search index: {"settings_search":[{name, pos}, ...]}. */
public class SettingsSearchObj {
    public ArrayList<SettingsSearch> settings_search;
}
