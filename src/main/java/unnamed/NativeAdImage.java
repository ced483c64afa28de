/*
 * Takes a one-time snapshot of a native ad image's drawable, URI, scale, rotation and sample size
 * from a remote delegate. Each remote call is wrapped separately, so one failure is logged and
 * replaced by a default without losing the other values. The getters return only these cached
 * fields and make no further remote calls.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

public final class NativeAdImage extends NativeAd {
    public final NativeAdDelegate delegate;
    public final Drawable image;
    public final double scale;
    public final int rotation;
    public final int sampleSize;
    public final Uri uri;

    public NativeAdImage(NativeAdDelegate delegate) {
        this.delegate = delegate;
        Drawable drawable;
        try {
            ImageHolder holder = delegate.getImageWrapper();
            // A null wrapper gives a null drawable instead of calling unwrap.
            drawable = holder != null ? (Drawable) ObjectWrapper.unwrap(holder) : null;
        } catch (RemoteException e) {
            LogUtil.logError("", e);
            drawable = null;
        }
        this.image = drawable;
        Uri imageUri = null;
        try {
            imageUri = this.delegate.getUri();
        } catch (RemoteException e) {
            LogUtil.logError("", e);
        }
        this.uri = imageUri;
        // Defaults if the remote call fails: scale 1.0, and rotation and sample size -1. The URI
        // stays null.
        double d = 1.0d;
        try {
            d = this.delegate.getScale();
        } catch (RemoteException e) {
            LogUtil.logError("", e);
        }
        this.scale = d;
        int imageRotation = -1;
        try {
            imageRotation = this.delegate.getRotation();
        } catch (RemoteException e) {
            LogUtil.logError("", e);
        }
        this.rotation = imageRotation;
        int imageSampleSize = -1;
        try {
            imageSampleSize = this.delegate.getSampleSize();
        } catch (RemoteException e) {
            LogUtil.logError("", e);
        }
        this.sampleSize = imageSampleSize;
        // The delegate is asked to preload only when the PRELOAD_IMAGE flag reads true, and a
        // failure there is silently ignored.
        if (((Boolean) AdSettings.instance.flags.read(AdFlags.PRELOAD_IMAGE)).booleanValue()) {
            try {
                this.delegate.preload();
            } catch (RemoteException unused) {
            }
        }
    }

    @Override
    public final Drawable getImage() {
        return this.image;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final int getRotation() {
        return this.rotation;
    }

    @Override
    public final int getSampleSize() {
        return this.sampleSize;
    }
}
