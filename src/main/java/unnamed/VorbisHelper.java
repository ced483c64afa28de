/*
 * Holds unrelated static helpers: a first-run copy of the bundled wallpaper into app storage, two
 * small numeric checks, and readers for the Vorbis comment header over a ByteReader. The wallpaper
 * copy records the file path and the launcher-only flag only after the whole copy succeeds. The
 * header reader uses checkVorbisHeader to consume the 7-byte type and "vorbis" prefix before it
 * reads the comments.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public abstract class VorbisHelper {
    public static final ObjectPool pool = new ObjectPool((byte) 10);

    public static boolean writeDefaultWallpaper(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The file is always overwritten, so calling this again replaces the earlier copy.
        File file = new File(applicationContext.getApplicationContext().getFilesDir(), "default_wallpaper.jpg");
        try {
            InputStream openRawResource = applicationContext.getResources().openRawResource(R.raw.default_wallpaper);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[65536];
                    // Copies in 64 KB chunks until read returns 0 or -1, closing each stream and
                    // attaching any close error to the original error as suppressed.
                    while (true) {
                        int read = openRawResource.read(buffer);
                        if (read > 0) {
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            break;
                        }
                    }
                } catch (Throwable writeError) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                    throw writeError;
                }
                fileOutputStream.close();
            } catch (Throwable copyError) {
                try {
                    openRawResource.close();
                } catch (Throwable closeError) {
                    copyError.addSuppressed(closeError);
                }
                throw copyError;
            }
            openRawResource.close();
        } catch (IOException | RuntimeException e) {
            Log.w("DefaultWallpaper", "Default wallpaper not written", e);
            return false;
        }
        AdPolicy.saveLocalWallpaperPath(applicationContext, file.getAbsolutePath());
        AdPolicy.setLauncherOnlyWallpaper(applicationContext, true);
        return true;
    }

    /**
     * NaN counts as near zero, and so does any magnitude below 0.5, such as -0.49.
     */
    public static final boolean isNearZero(float f) {
        return Float.isNaN(f) || Math.abs(f) < 0.5f;
    }

    /**
     * Counts how many bits the value needs, so 5 (binary 101) gives 3. Zero and negative inputs
     * give 0, because the loop does not run.
     */
    public static int bitLength(int i) {
        int i2 = 0;
        while (i > 0) {
            i2++;
            i >>>= 1;
        }
        return i2;
    }

    /**
     * Reads the comment header layout: a length-prefixed UTF-8 string that is discarded, a count,
     * then that many length-prefixed strings, and optionally a framing byte.
     */
    public static DataHolder readVorbisComments(ByteReader data, boolean expectHeader, boolean expectFramingBit) throws MalformedDataException {
        if (expectHeader) {
            checkVorbisHeader(3, data, false);
        }
        // The leading string is read and discarded.
        data.readString((int) data.readUnsignedIntLe(), StandardCharsets.UTF_8);
        long count = data.readUnsignedIntLe();
        // Every comment starts with a four-byte length field.
        if (count > data.bytesLeft() / 4) {
            throw MalformedDataException.create(null, "comment count exceeds remaining data: " + count);
        }
        String[] comments = new String[(int) count];
        for (int i = 0; i < count; i++) {
            comments[i] = data.readString((int) data.readUnsignedIntLe(), StandardCharsets.UTF_8);
        }
        // Only the lowest bit of the framing byte is checked.
        if (expectFramingBit && (data.readUnsignedByte() & 1) == 0) {
            throw MalformedDataException.create(null, "framing bit expected to be set");
        }
        return new DataHolder(comments, (byte) 20);
    }

    /**
     * Checks for a header type byte followed by the six bytes of "vorbis", 7 bytes in all,
     * advancing the reader as it goes, so bytes stay consumed even on a mismatch. Quiet mode
     * returns false instead of throwing. Type 3 is used here for the comment header.
     */
    public static boolean checkVorbisHeader(int headerType, ByteReader data, boolean quiet) throws MalformedDataException {
        if (data.bytesLeft() < 7) {
            if (!quiet) {
                int remaining = data.bytesLeft();
                // The capacity covers the 18-character prefix plus the digits of the count.
                StringBuilder sb = new StringBuilder(String.valueOf(remaining).length() + 18);
                sb.append("too short header: ");
                sb.append(remaining);
                throw MalformedDataException.create(null, sb.toString());
            }
        } else if (data.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw MalformedDataException.create(null, "expected header type ".concat(String.valueOf(Integer.toHexString(headerType))));
            }
        } else {
            // 'v', 'o', 'r', 'b', 'i', 's'
            if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
                return true;
            }
            if (!quiet) {
                throw MalformedDataException.create(null, "expected characters 'vorbis'");
            }
        }
        return false;
    }
}
