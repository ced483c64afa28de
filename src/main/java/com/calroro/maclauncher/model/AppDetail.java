package com.calroro.maclauncher.model;

/**
 * One launchable activity of the installed-app list (drawer, search, dock menus). userId is the
 * profile's key of the component ("(none)://pkg/activity" through the profile), mID the dock slot
 * when the entry stands for a dock item, rename the user's own label.
 */
public class AppDetail {
    public long mID;
    public String label;
    public String rename;
    public String pkg;
    public String activityInfoName;
    public String userId;
    public boolean isCurrentUser;
    public boolean isLocked;
    public boolean isHidden;
    public boolean isSorted;

    public AppDetail() {
    }
}
