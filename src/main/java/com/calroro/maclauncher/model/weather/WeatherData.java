package com.calroro.maclauncher.model.weather;

import java.util.ArrayList;

/**
 * Root object; lists and nested objects stay null when absent, and numbers stay 0.
 */
public class WeatherData {
    public float lat;
    public float lon;
    public String timezone;
    public int timezone_offset;
    public Current current;
    public ArrayList<Minutely> minutely;
    public ArrayList<Hourly> hourly;
    public String location;
    public ArrayList<Daily> daily;
    /** Where the forecast comes from ("met.no" gets a credit line on the weather page). */
    public String source;
}
