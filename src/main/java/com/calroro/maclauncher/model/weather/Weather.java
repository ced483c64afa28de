/*
 * One weather condition entry: a numeric id, a main label, a description and an icon string.
 */
package com.calroro.maclauncher.model.weather;

public class Weather {
    public int id;
    public String main;
    public String description;
    public String icon;
}
