/*
 * Holds the weather_keys list of strings, which is null until setWeather_keys is called; the
 * getter returns that same list.
 */
package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class Keys {
    private ArrayList<String> weather_keys;

    public ArrayList<String> getWeather_keys() {
        return weather_keys;
    }

    public void setWeather_keys(ArrayList<String> weather_keys) {
        this.weather_keys = weather_keys;
    }
}
