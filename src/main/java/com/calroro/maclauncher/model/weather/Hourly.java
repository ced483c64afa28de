/*
 * One hour of forecast, shaped like Current but without sunrise or sunset. It adds pop, and its
 * rain is a nested Rain object that stays null when unassigned.
 */
package com.calroro.maclauncher.model.weather;

import java.util.ArrayList;

public class Hourly {
    public int dt;
    public float temp;
    public float feels_like;
    public int pressure;
    public int humidity;
    public float dew_point;
    public float uvi;
    public int clouds;
    public int visibility;
    public float wind_speed;
    public int wind_deg;
    public float wind_gust;
    public ArrayList<Weather> weather;
    public float pop;
    public Rain rain;
}
