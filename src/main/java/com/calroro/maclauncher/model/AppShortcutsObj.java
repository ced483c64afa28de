/*
 * Pairs an app entry with its ShortcutInfo list; both are plain fields with no checks, and either
 * may be null.
 */
package com.calroro.maclauncher.model;

import android.content.pm.ShortcutInfo;

import java.util.List;

/** An app with the shortcuts it publishes, as the shortcut list shows them. */
public class AppShortcutsObj {
    public AppDetail appDetail;
    public List<ShortcutInfo> shortcutInfoList;
}
