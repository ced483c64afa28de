/*
 * Public string fields describing one app entry; each field stays null unless assigned.
 */
package com.calroro.maclauncher.model.firebase;

public class App {
    public String banner;
    public String name;
    public String title;
    public String image;
    public String desc;
    public String id;
    public String pkg;
}
