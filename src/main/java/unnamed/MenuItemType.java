package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The launcher menu's tools, by the name ToolActivity takes as its "tool" extra (SCAN opens the
 * scanner instead), each in its menu section. A tool is enabled when the device has what it
 * needs: a microphone for the recorder, a camera for the scanner.
 */
public enum MenuItemType {
    QUOTES(MenuItemGroup.READING, null),
    TEXT_EDITOR(MenuItemGroup.READING, null),
    TODO(MenuItemGroup.PLANNING, null),
    MATRIX(MenuItemGroup.NUMBERS, null),
    ZAKAT(MenuItemGroup.NUMBERS, null),
    RECORDER(MenuItemGroup.MEDIA, PackageManager.FEATURE_MICROPHONE),
    EYE_REST(MenuItemGroup.WELLBEING, null),
    MOON_SUN(MenuItemGroup.SKY, null),
    SCAN(MenuItemGroup.SHORTCUTS, PackageManager.FEATURE_CAMERA_ANY);

    public final MenuItemGroup group;
    /** The system feature the tool needs, null for none. */
    public final String feature;

    MenuItemType(MenuItemGroup group, String feature) {
        this.group = group;
        this.feature = feature;
    }

    public final boolean isEnabled(Context context) {
        return this.feature == null || context.getPackageManager().hasSystemFeature(this.feature);
    }
}
