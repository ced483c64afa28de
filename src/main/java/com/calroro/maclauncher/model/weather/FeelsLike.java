/*
 * Felt temperatures for four parts of one day, held by Daily.
 */
package com.calroro.maclauncher.model.weather;

public class FeelsLike {
    public float day;
    public float night;
    public float eve;
    public float morn;
}
