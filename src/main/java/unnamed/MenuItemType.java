/*
 * Lists every launcher tool with its section, the optional system feature it needs and its label
 * resource. isEnabled is the only logic. A tool with no feature is always enabled. A tool with a
 * feature is enabled only when the device's PackageManager reports that feature, checked afresh on
 * each call.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.themestime.mac.ui.launcher.R;

/**
 * The launcher menu's tools, by the name ToolActivity takes as its "tool" extra (SCAN opens the
 * scanner instead), each in its menu section, with its label in the Explore list. A tool is
 * enabled when the device has what it needs: a microphone for the recorder, a camera for the
 * scanner.
 */
public enum MenuItemType {
    QUOTES(MenuItemGroup.READING, null, R.string.explore_quotes),
    TEXT_EDITOR(MenuItemGroup.READING, null, R.string.explore_text_editor),
    TODO(MenuItemGroup.PLANNING, null, R.string.explore_todo),
    COUNTDOWN(MenuItemGroup.PLANNING, null, R.string.explore_countdown),
    MATRIX(MenuItemGroup.NUMBERS, null, R.string.explore_matrix),
    ZAKAT(MenuItemGroup.NUMBERS, null, R.string.explore_zakat),
    /**
     * On a device without a microphone, isEnabled returns false for the recorder.
     */
    RECORDER(MenuItemGroup.MEDIA, PackageManager.FEATURE_MICROPHONE, R.string.explore_recorder),
    EYE_REST(MenuItemGroup.WELLBEING, null, R.string.explore_eye_rest),
    MOON_SUN(MenuItemGroup.SKY, null, R.string.explore_moon_sun),
    CONSTANTS(MenuItemGroup.NUMBERS, null, R.string.explore_constants),
    REMINDERS(MenuItemGroup.PLANNING, null, R.string.explore_reminders),
    DECKS(MenuItemGroup.READING, null, R.string.explore_decks),
    EDITOR(MenuItemGroup.READING, null, R.string.explore_editor),
    HARDWARE_TEST(MenuItemGroup.DEVICE, null, R.string.explore_hardware_test),
    PASSWORDS(MenuItemGroup.DEVICE, null, R.string.explore_passwords),
    LOAN(MenuItemGroup.NUMBERS, null, R.string.explore_loan),
    LAN(MenuItemGroup.PLAY, null, R.string.explore_lan),
    GRID(MenuItemGroup.PLAY, null, R.string.explore_grid),
    /**
     * FEATURE_CAMERA_ANY is reported for a device with any camera, front or external included, so
     * the scanner is not limited to devices with a back camera.
     */
    SCAN(MenuItemGroup.SHORTCUTS, PackageManager.FEATURE_CAMERA_ANY, R.string.explore_scan);

    public final MenuItemGroup group;
    /** The system feature the tool needs, null for none. */
    public final String feature;
    /** The tool's name in the Explore list. */
    public final int labelRes;

    MenuItemType(MenuItemGroup group, String feature, int labelRes) {
        this.group = group;
        this.feature = feature;
        this.labelRes = labelRes;
    }

    public final boolean isEnabled(Context context) {
        // Short-circuits on null, so tools without a feature never query the package manager.
        return this.feature == null || context.getPackageManager().hasSystemFeature(this.feature);
    }
}
