/*
 * Both fields are text, so pos needs parsing before it serves as a number.
 */
package com.calroro.maclauncher.model;

/** A searchable settings label and the section ("pos", a number as text) that shows it. */
public class SettingsSearch {
    public String name;
    public String pos;
}
