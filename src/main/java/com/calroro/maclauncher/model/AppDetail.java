/*
 * A Parcelable row of the app list that the picker can return. The Parcel constructor reads in
 * exactly the order writeToParcel writes: mID, the five strings, then the five flags as ints. A
 * new field must be added at the same position on both sides, or every later value is misread. The
 * no-argument constructor leaves every field for the caller to fill.
 */
package com.calroro.maclauncher.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One launchable activity of the installed-app list (drawer, search, dock menus, app picker).
 * userId is the profile's key of the component ("(none)://pkg/activity" through the profile), mID
 * the dock slot when the entry stands for a dock item, rename the user's own label. The picker
 * returns its selection as a parcelable list ("selectedApps").
 */
public class AppDetail implements Parcelable {
    public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };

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
    public boolean isSelected;

    /**
     * Leaves every string null, every flag false and mID 0.
     */
    public AppDetail() {
    }

    protected AppDetail(Parcel in) {
        this.mID = in.readLong();
        // readString gives back null where writeString was given null, so an unset rename or label
        // stays null after the trip.
        this.label = in.readString();
        this.rename = in.readString();
        this.pkg = in.readString();
        this.activityInfoName = in.readString();
        this.userId = in.readString();
        this.isCurrentUser = in.readInt() != 0;
        this.isLocked = in.readInt() != 0;
        this.isHidden = in.readInt() != 0;
        this.isSorted = in.readInt() != 0;
        this.isSelected = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mID);
        dest.writeString(this.label);
        dest.writeString(this.rename);
        dest.writeString(this.pkg);
        dest.writeString(this.activityInfoName);
        dest.writeString(this.userId);
        // Flags are written as 1 or 0, and any non-zero int reads back as true.
        dest.writeInt(this.isCurrentUser ? 1 : 0);
        dest.writeInt(this.isLocked ? 1 : 0);
        dest.writeInt(this.isHidden ? 1 : 0);
        dest.writeInt(this.isSorted ? 1 : 0);
        dest.writeInt(this.isSelected ? 1 : 0);
    }
}
