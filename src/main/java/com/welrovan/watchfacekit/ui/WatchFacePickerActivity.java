/*
 * Builds a watch face picker screen: on creation the activity turns on edge-to-edge drawing, reads
 * an instance string and a widget id from its launch intent, parses the string into a
 * WatchFaceInstance, and hands both to a PickerContent that becomes its Compose content.
 */
package com.welrovan.watchfacekit.ui;

import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;

import unnamed.ComposableLambda;
import unnamed.ComposeContent;
import unnamed.InstanceParser;
import unnamed.PickerContent;
import unnamed.WatchFaceInstance;

public final class WatchFacePickerActivity extends ComponentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar styles for edge-to-edge drawing
        // Transparent bars whose icons follow the night mode (SystemBarStyle.auto).
        EdgeToEdge.enable(this,
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        );

        // getStringExtra returns null when the launching intent carries no such extra.
        String instanceId = getIntent().getStringExtra("com.welrovan.watchfacekit.INSTANCE");
        WatchFaceInstance instance = InstanceParser.parse(instanceId);
        // A missing widget id extra yields -1 instead of a real id.
        int widgetId = getIntent().getIntExtra("com.welrovan.watchfacekit.WIDGET_ID", -1);
        PickerContent screen = new PickerContent(this, instance, widgetId, (byte)1);
        ComposeContent.set(this, new ComposableLambda(-1874082165, true, screen));
    }
}
