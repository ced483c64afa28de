/*
 * Implements six callback interfaces in one class, with a kind byte choosing the behaviour where a
 * callback has more than one. configure picks default or alternative options, onError logs a
 * request error in one of two ways, and resolveSdkInfo delegates to one of three
 * TransportRegistrar methods. onComplete and onFailure do nothing, and onApplyInsets ignores kind.
 * The static helpers either return a field or a constant, cast, or build and throw an exception.
 * The IOException helpers throw through sneakyThrow, so they need no throws clause.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.ApkChecksum;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.google.firebase.datatransport.TransportRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.NoSuchElementException;

public final class CallbackAdapter implements OptionConfigurer, RequestErrorListener, FailureListener, ActivityListener, SdkInfoResolver, ResultListener {
    public final byte kind;

    public CallbackAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void configure(OptionBuilder builder, OptionContext context) {
        // Only kind 0 takes the default options; every other kind, including 16 and 17, takes the
        // alternative.
        switch (this.kind) {
            case (byte) 0:
                builder.useDefault();
                return;
            default:
                builder.useAlternative();
                return;
        }
    }

    @Override
    public final void onError(RequestError error) {
        // Kind 16 logs only the error's message text through Log.e; every other kind passes the
        // error object itself to Log2.logError under the WallpapersActivity tag.
        switch (this.kind) {
            case (byte) 16:
                Log.e("WallpaperDetail", "Failed to increment download count: " + error.getMessage());
                break;
            case (byte) 17:
                Log2.logError("WallpapersActivity", error);
                break;
            default:
                Log2.logError("WallpapersActivity", error);
                break;
        }
    }

    @Override
    public final Object resolveSdkInfo(RequestContext container) {
        // Kind 3 maps to c and kind 4 maps to b; every other kind falls back to a.
        switch (this.kind) {
            case (byte) 3:
                return TransportRegistrar.c(container);
            case (byte) 4:
                return TransportRegistrar.b(container);
            default:
                return TransportRegistrar.a(container);
        }
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final WindowInsetsHolder onApplyInsets(View view, WindowInsetsHolder insetsHolder) {
        // 519 is the mask of inset types applied as padding
        InsetValues insets = insetsHolder.impl.getInsets(519);
        // The bottom padding is set to 0, so only the left, top and right insets become padding.
        // The method returns the holder it received.
        view.setPaddingRelative(insets.left, insets.top, insets.right, 0);
        return insetsHolder;
    }

    @Override
    public final void onFailure(Exception exception) {
    }

    public static int getWidgetFeatures(AppWidgetProviderInfo appWidgetProviderInfo) {
        return appWidgetProviderInfo.widgetFeatures;
    }

    public static ApkChecksum asApkChecksum(Object obj) {
        return (ApkChecksum) obj;
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwNegativeSize(int capacity, int size) {
        // capacity only sizes the builder and does not limit the message; size is appended as a
        // decimal, so -5 gives a message ending in "was -5".
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("serialized size must be non-negative, was ").append(size);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIoException(Object res, String str) {
        // sneakyThrow throws by itself. The throw keyword in front lets the compiler treat the
        // call as the end of the method.
        throw sneakyThrow(new IOException(new StringBuilder(str).append(res).toString()));
    }

    public static void throwNoSuchElement(String str) {
        throw new NoSuchElementException(str);
    }

    public static void throwFormattedIoException(String str, Object first, Object second, Object third) {
        throw sneakyThrow(new IOException(new StringBuilder(str).append(first).append(second).append(third).toString()));
    }

    public static void throwIllegalArgument(String str, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * Appends res to the caller's builder before throwing, so that builder is changed even though
     * the method never returns.
     */
    public static void throwIllegalStateWithMessage(StringBuilder sb, Object res) {
        sb.append(res);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwChecked() throws CheckedException {
        throw new CheckedException();
    }

    public static void throwFileNotFound(Object res, String str) {
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(str).append(res).toString()));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
