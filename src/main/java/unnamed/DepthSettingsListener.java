/*
 * Writes a value chosen on a seek bar into one field of the activity's DepthSettings, picked by
 * the type byte, and then calls refreshPreview. Ratio types divide the value by 100, level types
 * store it unchanged, and preset types use it as an array index. Changing the first or second
 * level also calls rebuildList after the preview is refreshed.
 */
package unnamed;

import com.calroro.maclauncher.depth.DepthSettings;
import com.calroro.maclauncher.depth.DepthSettingsActivity;

import java.util.concurrent.ThreadPoolExecutor;

public final class DepthSettingsListener implements SeekBarListener {
    public final DepthSettingsActivity activity;
    /**
     * Selects which setting onOptionSelected writes.
     */
    public final byte type;

    public DepthSettingsListener(DepthSettingsActivity depthSettingsActivity, byte b) {
        this.type = b;
        this.activity = depthSettingsActivity;
    }

    @Override // unnamed.SeekBarListener
    public void onOptionSelected(int v) {
        DepthSettingsActivity depthSettingsActivity = this.activity;
        switch (this.type) {
            case 1:
                ThreadPoolExecutor threadPoolExecutor = DepthSettingsActivity.workerExecutor;
                // A value of 0 clears the optional preset; any other value is shifted down by one,
                // so v = 2 picks optionalPresets[1].
                depthSettingsActivity.settings.optionalPreset = v == 0 ? null : DepthSettings.optionalPresets[v - 1];
                depthSettingsActivity.refreshPreview();
                return;
            case 2:
                ThreadPoolExecutor threadPoolExecutor2 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.secondLevel = v;
                depthSettingsActivity.refreshPreview();
                // Unlike the other branches, the first and second levels also rebuild the list
                // after the preview.
                depthSettingsActivity.rebuildList();
                return;
            // Catches every type without its own case, including 3, and writes firstRatio.
            default:
                ThreadPoolExecutor threadPoolExecutor3 = DepthSettingsActivity.workerExecutor;
                // For example, v = 40 stores 0.4f; the other ratio cases use the same scaling.
                depthSettingsActivity.settings.firstRatio = v / 100.0f;
                depthSettingsActivity.refreshPreview();
                return;
            case 4:
                ThreadPoolExecutor threadPoolExecutor4 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.secondRatio = v / 100.0f;
                depthSettingsActivity.refreshPreview();
                return;
            case 5:
                ThreadPoolExecutor threadPoolExecutor5 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.thirdRatio = v / 100.0f;
                depthSettingsActivity.refreshPreview();
                return;
            case 6:
                ThreadPoolExecutor threadPoolExecutor6 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.fourthRatio = v / 100.0f;
                depthSettingsActivity.refreshPreview();
                return;
            case 10:
                ThreadPoolExecutor threadPoolExecutor7 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.fourthLevel = v;
                depthSettingsActivity.refreshPreview();
                return;
            case 16:
                ThreadPoolExecutor threadPoolExecutor8 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.thirdLevel = v;
                depthSettingsActivity.refreshPreview();
                return;
            case 18:
                ThreadPoolExecutor threadPoolExecutor9 = DepthSettingsActivity.workerExecutor;
                depthSettingsActivity.settings.firstLevel = v;
                depthSettingsActivity.refreshPreview();
                depthSettingsActivity.rebuildList();
                return;
            case 19:
                ThreadPoolExecutor threadPoolExecutor10 = DepthSettingsActivity.workerExecutor;
                // The value indexes presets directly, with no offset and no empty choice, unlike
                // optionalPresets in case 1.
                depthSettingsActivity.settings.preset = DepthSettings.presets[v];
                depthSettingsActivity.refreshPreview();
                return;
        }
    }
}
