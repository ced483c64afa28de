/*
 * A linear module that in edit mode becomes one focusable accessibility node named by editName,
 * with its children hidden from accessibility services; leaving edit mode restores automatic
 * defaults.
 */
package com.calroro.maclauncher.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import unnamed.EditModeAware;

public class PanelModuleView extends LinearLayout implements EditModeAware {
    public CharSequence editName;
    public boolean editMode;

    public PanelModuleView(Context context) {
        this(context, null);
    }

    public PanelModuleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setEditMode(boolean enabled) {
        this.editMode = enabled;
        // 1 is FOCUSABLE and 16 FOCUSABLE_AUTO; for the children, 4 hides them and their
        // descendants from accessibility while editing.
        setFocusable(enabled ? 1 : 16);
        setImportantForAccessibility(enabled ? 1 : 0);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setImportantForAccessibility(enabled ? 4 : 0);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        if (!this.editMode || TextUtils.isEmpty(this.editName)) {
            return;
        }
        accessibilityNodeInfo.setContentDescription(this.editName);
    }

    /**
     * Only stored; it is read on the next accessibility node build, and only while in edit mode.
     */
    public void setEditName(CharSequence charSequence) {
        this.editName = charSequence;
    }
}
