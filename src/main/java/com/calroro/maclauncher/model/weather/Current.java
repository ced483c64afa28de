/*
 * One snapshot of current weather made of public numeric fields and a Weather list. Unassigned
 * numbers stay zero and the list stays null.
 */
package com.calroro.maclauncher.model.weather;

import java.util.ArrayList;

public class Current {
    public int dt;
    public int sunrise;
    public int sunset;
    public float temp;
    public float feels_like;
    public  int pressure;
    public int humidity;
    public  float dew_point;
    public  float uvi;
    public  int clouds;
    public  int visibility;
    public  float wind_speed;
    public  int wind_deg;
    /**
     * Here rain is a plain float, while Hourly wraps rain in a Rain object.
     */
    public  float wind_gust;
    /** Rain of the last hour, in mm. */
    public float rain;
    public ArrayList<Weather> weather;
}
