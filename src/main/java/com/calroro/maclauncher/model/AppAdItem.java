/*
 * A plain holder for one promoted app read from the ads answer; getPackage just returns pkg.
 */
package com.calroro.maclauncher.model;

/**
 * A promoted app of the app ads answer: its name, package, icon address and the launcher it is
 * meant for (launcherType, "mac" here).
 */
public class AppAdItem {
    public String name;
    public String pkg;
    public String appIconUrl;
    public String launcherType;

    public String getPackage() {
        return pkg;
    }
}
