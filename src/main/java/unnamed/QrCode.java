/*
 * Encodes text with zxing's QR encoder into a square grid of booleans, then renders it as a
 * bitmap. encode builds the instance, isDark reads one module, and toBitmap scales every module to
 * a block of pixels inside a light border.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

/** A QR code made by the QR maker tool: its modules, size by size, dark or light (zxing's encoder). */
public final class QrCode {
    public final int size;
    /**
     * Row by row with size*size entries: module (x, y) is at y*size + x, and true means dark.
     */
    public final boolean[] modules;

    public QrCode(int size, boolean[] modules) {
        this.size = size;
        this.modules = modules;
    }

    /** The text as a QR code (UTF-8, medium error correction), or null when it does not fit in one. */
    public static QrCode encode(String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Sets UTF-8 as the byte encoding for the text.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        ByteMatrix matrix;
        try {
            matrix = Encoder.encode(text, ErrorCorrectionLevel.M, hints).getMatrix();
        } catch (WriterException e) {
            return null;
        }
        int size = matrix.getWidth();
        boolean[] modules = new boolean[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // A ByteMatrix cell of 1 is dark; any other value counts as light.
                modules[y * size + x] = matrix.get(x, y) == 1;
            }
        }
        return new QrCode(size, modules);
    }

    public final boolean isDark(int x, int y) {
        return modules[y * size + x];
    }

    /** The code drawn black on white, scale pixels a module, with the four-module quiet zone around it. */
    public final Bitmap toBitmap(int scale) {
        // The four quiet-zone modules on each side add 8 to the size. For example, size 21 at
        // scale 4 gives (21+8)*4 = 116 px square.
        int side = (size + 8) * scale;
        int[] pixels = new int[side * side];
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                // Maps a pixel back to module coordinates. Values below 0 or at least size fall in
                // the quiet zone and are drawn white.
                int x = px / scale - 4;
                int y = py / scale - 4;
                boolean dark = x >= 0 && y >= 0 && x < size && y < size && isDark(x, y);
                pixels[py * side + px] = dark ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
    }
}
