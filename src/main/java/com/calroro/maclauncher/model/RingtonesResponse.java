/*
 * Gson model of the ringtones reply; data holds the listed ringtone items.
 */
package com.calroro.maclauncher.model;

import java.util.List;

/** The ringtones API's answer: whether it succeeded and its data. */
public class RingtonesResponse {
    public boolean success;
    public List<RingtoneItem> data;
}
