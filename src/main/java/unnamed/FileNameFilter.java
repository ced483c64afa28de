/*
 * Filters directory listings by name, with the kind choosing the rule; every other kind rejects
 * all names.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * File name filters by kind: 5 the game sounds of an older generation (a .wav not named "v2_..."),
 * 6 the recorder's recordings (.m4a).
 */
public final class FileNameFilter implements FilenameFilter {
    public final byte kind;

    public FileNameFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (kind) {
            case 5:
                // The match is case sensitive: "A.WAV" fails the test, and "v2_click.wav" is
                // excluded.
                return name.endsWith(".wav") && !name.startsWith("v2_");
            case 6:
                // The .m4a test ignores case; the length check excludes a name that is only
                // ".m4a".
                return name.toLowerCase(Locale.ROOT).endsWith(".m4a") && name.length() > 4;
            default:
                return false;
        }
    }
}
