/*
 * A day's temperatures: day, min, max and three more parts of the day.
 */
package com.calroro.maclauncher.model.weather;

public class Temp {
    public float day;
    public float min;
    public float max;
    public float night;
    public float eve;
    public float morn;
}
