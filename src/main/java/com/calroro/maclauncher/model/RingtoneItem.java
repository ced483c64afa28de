/*
 * Gson model of one ringtone entry; audio_url in the JSON maps to audioUrl, and duration is kept
 * as text as received.
 */
package com.calroro.maclauncher.model;

import com.google.gson.annotations.SerializedName;

/** A ringtone from the store's catalogue, kept in the recently applied list (prefs applied_items, key Ringtone). */
public class RingtoneItem {
    /** The catalogue id; the applied list holds each id once. */
    public String id;
    public String title;
    @SerializedName("audio_url")
    public String audioUrl;
    public String duration;
}
