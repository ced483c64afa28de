/*
 * Supplies a bitmap on demand by asking the stored ResponseHandler to decode the image at the
 * stored URL. The variant byte is kept, but every variant takes the same decode call.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapSource implements BitmapProvider {
    public final byte variant;
    public final ResponseHandler source;
    public final String url;

    public BitmapSource(ResponseHandler handler, String str, byte variant) {
        this.variant = variant;
        this.source = handler;
        this.url = str;
    }

    @Override
    public final Bitmap loadBitmap() {
        byte variant = this.variant;
        String str = this.url;
        ResponseHandler handler = this.source;
        // Both the 0 branch and the default branch call decodeBitmap with the same URL.
        switch (variant) {
            case 0:
                return handler.decodeBitmap(str);
            default:
                return handler.decodeBitmap(str);
        }
    }
}
