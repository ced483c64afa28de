/*
 * A plain mutable model whose long constructor copies each argument into the field of the same
 * name, in declaration order. Many neighbouring parameters share a type, several CharSequences and
 * runs of booleans, so swapping two of them compiles without complaint and silently mislabels the
 * data. senderLightVibrant and keyMap are not constructor parameters: the first starts null, and
 * the second starts as an empty map.
 */
package com.calroro.maclauncher.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A notification as the launcher lists it, built from the notification service's broadcast.
 * A group's later children are kept in keyMap under their own keys.
 */
public class Notification {
    public String id;
    public Bitmap icon;
    public Bitmap senderIcon;
    public CharSequence tv_title;
    public CharSequence tv_text;
    public int count;
    public String pack;
    public long postTime;
    public PendingIntent pendingIntent;
    public ArrayList<ActionParsable> actions;
    public CharSequence bigText;
    public String app_name;
    public boolean isClearable;
    public int color;
    public Bitmap picture;
    public String groupKey;
    public String key;
    public boolean isGroupConversation;
    public boolean isAppGroup;
    public boolean isGroup;
    public boolean isOngoing;
    public String tag;
    public int uId;
    public String template;
    public CharSequence substName;
    public CharSequence subText;
    public CharSequence titleBig;
    public CharSequence infoText;
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public CharSequence summaryText;
    public boolean showChronometer;
    public CharSequence conversation_title;
    /**
     * Integer rather than int, so it can be null; it stays null until someone assigns it.
     */
    public Integer senderLightVibrant;
    /**
     * Only the reference is final; the map's contents change freely. A HashMap is not
     * synchronized, and putting a second child under an existing key replaces the first.
     */
    public final Map<String, Notification> keyMap = new HashMap<>();

    /**
     * isGroupConversation, isAppGroup, isGroup and isOngoing are adjacent booleans, and substName,
     * subText, titleBig and infoText are adjacent CharSequences, so their order at the call site
     * matters.
     */
    public Notification(String id, Bitmap icon, Bitmap senderIcon, CharSequence tv_title, CharSequence tv_text, int count, String pack, long postTime,
                        PendingIntent pendingIntent, ArrayList<ActionParsable> actions, CharSequence bigText, String app_name, boolean isClearable, int color,
                        Bitmap picture, String groupKey, String key, boolean isGroupConversation, boolean isAppGroup, boolean isGroup, boolean isOngoing,
                        String tag, int uId, String template, CharSequence substName, CharSequence subText, CharSequence titleBig, CharSequence infoText,
                        int progressMax, int progress, boolean progressIndeterminate, CharSequence summaryText, boolean showChronometer,
                        CharSequence conversation_title) {
        // References are stored as given: the bitmaps and the actions list are shared with the
        // caller, so the caller's later changes to them show here.
        this.id = id;
        this.icon = icon;
        this.senderIcon = senderIcon;
        this.tv_title = tv_title;
        this.tv_text = tv_text;
        this.count = count;
        this.pack = pack;
        this.postTime = postTime;
        this.pendingIntent = pendingIntent;
        this.actions = actions;
        this.bigText = bigText;
        this.app_name = app_name;
        this.isClearable = isClearable;
        this.color = color;
        this.picture = picture;
        this.groupKey = groupKey;
        this.key = key;
        this.isGroupConversation = isGroupConversation;
        this.isAppGroup = isAppGroup;
        this.isGroup = isGroup;
        this.isOngoing = isOngoing;
        this.tag = tag;
        this.uId = uId;
        this.template = template;
        this.substName = substName;
        this.subText = subText;
        this.titleBig = titleBig;
        this.infoText = infoText;
        this.progressMax = progressMax;
        this.progress = progress;
        this.progressIndeterminate = progressIndeterminate;
        this.summaryText = summaryText;
        this.showChronometer = showChronometer;
        this.conversation_title = conversation_title;
    }
}
