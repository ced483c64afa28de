package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR maker's code: a short text fits the smallest code with its finder corners, a too long one makes none. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    @Test
    public void shortTextAndTooLong() {
        QrCode qr = QrCode.encode("hello");
        assertEquals(21, qr.size);
        assertTrue(qr.isDark(0, 0) && qr.isDark(6, 6) && !qr.isDark(7, 7) && qr.isDark(20, 0));
        Bitmap bmp = qr.toBitmap(2);
        assertEquals((21 + 8) * 2, bmp.getWidth());
        assertEquals(0xFFFFFFFF, bmp.getPixel(0, 0));
        assertEquals(0xFF000000, bmp.getPixel(8, 8));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            text.append('\u00e9');
        }
        assertNull(QrCode.encode(text.toString()));
    }
}
