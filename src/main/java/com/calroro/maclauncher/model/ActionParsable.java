/*
 * A Parcelable copy of one notification action's fields, so the action can travel inside a
 * broadcast extra. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them: title, pending intent, extras, remote inputs, then four ints. A field added to one side
 * must be added at the same place on the other, or every later value is read wrong. CREATOR is
 * what Parcel uses to rebuild single objects and arrays of them.
 */
package com.calroro.maclauncher.model;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One action button of a posted notification, carried from the notification service to the
 * launcher in the broadcast's "actions" extra.
 */
public class ActionParsable implements Parcelable {
    /**
     * The Parcelable contract requires a public static field named CREATOR; Parcel finds it by
     * that name when unmarshalling.
     */
    public static final Creator<ActionParsable> CREATOR = new Creator<ActionParsable>() {
        @Override
        public ActionParsable createFromParcel(Parcel in) {
            return new ActionParsable(in);
        }

        @Override
        public ActionParsable[] newArray(int size) {
            return new ActionParsable[size];
        }
    };

    public CharSequence title;
    public PendingIntent pendingIntent;
    public Bundle extras;
    public RemoteInput[] remoteInputs;
    public boolean allowGeneratedReplies;
    public int semanticAction;
    public boolean isContextual;
    public int actionIcon;

    public ActionParsable(CharSequence title, PendingIntent pendingIntent, Bundle extras, RemoteInput[] remoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean isContextual, int actionIcon) {
        this.title = title;
        this.pendingIntent = pendingIntent;
        this.extras = extras;
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.isContextual = isContextual;
        this.actionIcon = actionIcon;
    }

    protected ActionParsable(Parcel in) {
        // Read through TextUtils' CharSequence creator, matching the write below, so styled spans
        // in the title survive the trip.
        this.title = android.text.TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // PendingIntent's class loader is given so the parcelled PendingIntent can be rebuilt.
        this.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        this.extras = in.readBundle(getClass().getClassLoader());
        this.remoteInputs = in.createTypedArray(RemoteInput.CREATOR);
        // Booleans travel as ints: any non-zero value reads as true, matching the 1 or 0 written.
        this.allowGeneratedReplies = in.readInt() != 0;
        this.semanticAction = in.readInt();
        this.isContextual = in.readInt() != 0;
        this.actionIcon = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        android.text.TextUtils.writeToParcel(this.title, dest, flags);
        dest.writeParcelable(this.pendingIntent, flags);
        dest.writeBundle(this.extras);
        // writeTypedArray writes a null array as a marker, and createTypedArray then reads it back
        // as null.
        dest.writeTypedArray(this.remoteInputs, flags);
        dest.writeInt(this.allowGeneratedReplies ? 1 : 0);
        dest.writeInt(this.semanticAction);
        dest.writeInt(this.isContextual ? 1 : 0);
        dest.writeInt(this.actionIcon);
    }
}
