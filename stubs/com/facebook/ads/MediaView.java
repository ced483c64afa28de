/*
 * Only a Context constructor exists: unlike the SDK view, this one cannot be inflated from XML.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Audience Network ad media view: an empty frame, no ad is shown. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
