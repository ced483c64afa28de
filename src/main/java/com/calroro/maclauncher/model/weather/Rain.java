/*
 * Wraps one float rain amount, which Hourly holds as a nested object.
 */
package com.calroro.maclauncher.model.weather;

public class Rain {
    public float rain;
}
