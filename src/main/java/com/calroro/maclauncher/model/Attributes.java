/*
 * Three constructors build the three kinds of target. The first, for an app, sets the profile key,
 * the component (pkg and infoName) and the hidden, locked and current-user flags. The other two
 * set a name, an image id and a path in pkg, and always mark isCurrentUser true, leaving userId
 * and infoName null. No constructor sets time.
 */
package com.calroro.maclauncher.model;

/**
 * What MainActivity.openItem opens: an app (its component, profile and lock), or a file, folder or
 * system place (name, path in pkg, its image).
 */
public class Attributes {
    public String name;
    public String pkg;
    public String infoName;
    public String userId;
    public boolean isApp;
    public boolean isHidden;
    public boolean isLocked;
    public boolean isCurrentUser;
    public String time;
    public int imageid;

    public Attributes(String userId, String name, boolean isApp, String pkg, String infoName, boolean isHidden, boolean isLocked, boolean isCurrentUser) {
        this.userId = userId;
        this.name = name;
        this.isApp = isApp;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.isCurrentUser = isCurrentUser;
    }

    /**
     * isLocked stays false and userId stays null.
     */
    public Attributes(String name, boolean isApp, int imageid, String pkg, boolean isHidden) {
        this.name = name;
        this.isApp = isApp;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isHidden = isHidden;
        this.isCurrentUser = true;
    }

    /**
     * isApp and isHidden both stay false.
     */
    public Attributes(String name, int imageid, String pkg) {
        this.name = name;
        this.imageid = imageid;
        this.pkg = pkg;
        this.isCurrentUser = true;
    }
}
