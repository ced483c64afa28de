/*
 * Holds the folder to apply. apply does nothing until themeFile is set, and nothing while the
 * activity is finishing. reload must come after iconDir is set, since it copies iconDir into
 * themeFile.
 */
package unnamed;

import com.calroro.maclauncher.activity.ThemeDetailActivity;

import java.io.File;

/**
 * Applies a downloaded theme from its icons folder (preview_icons_cache/<theme>): at once when the
 * folder is already there (TaskDispatcher 16 sets themeFile), or once its icons were built
 * (MultiTaskRunnable 23 sets iconDir and reloads).
 */
public final class ThemeApplier {
    public final ThemeDetailActivity activity;
    public File themeFile;
    public File iconDir;

    public ThemeApplier(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    /** The theme of themeFile becomes the applied one. */
    public final void apply() {
        if (this.themeFile != null && !this.activity.isFinishing()) {
            this.activity.applyTheme(this.themeFile);
        }
    }

    /** The icons were built into iconDir: the theme is applied from there. */
    public final void reload() {
        // Replaces any earlier themeFile, so the built icons win over a folder set before.
        this.themeFile = this.iconDir;
        apply();
    }
}
