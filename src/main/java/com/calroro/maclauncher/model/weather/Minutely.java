/*
 * A timestamp paired with an integer precipitation value; WeatherData keeps a list of these.
 */
package com.calroro.maclauncher.model.weather;

public class Minutely {
    public int dt;
    public int precipitation;
}
