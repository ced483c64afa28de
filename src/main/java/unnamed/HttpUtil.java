package unnamed;

import java.net.HttpURLConnection;

import kotlin.jvm.internal.ClassReference;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpUtil {

    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /** Returns the wrapper class for a primitive type, or the class itself otherwise. */
    public static final Class toBoxedClass(ClassReference classHandle) {
        Class<?> jClass = classHandle.getJClass();
        if (!jClass.isPrimitive()) {
            return jClass;
        }
        String name = jClass.getName();
        switch (name) {
            case "int":
                return Integer.class;
            case "long":
                return Long.class;
            case "short":
                return Short.class;
            case "byte":
                return Byte.class;
            case "double":
                return Double.class;
            case "float":
                return Float.class;
            case "char":
                return Character.class;
            case "boolean":
                return Boolean.class;
            // void counts as primitive too, so it maps to Void instead of falling through.
            case "void":
                return Void.class;
            default:
                return jClass;
        }
    }

    /** Returns whether the response may be stored in the cache for the given request. */
    public static boolean isCacheable(Response response, Request request) {
        // Codes listed first are cacheable by default, 302 and 307 need headers, and any other
        // code is never cached.
        switch (response.code()) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
            case HttpURLConnection.HTTP_NO_CONTENT:
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case HttpURLConnection.HTTP_GONE:
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
            // 308 is a literal because HttpURLConnection has no constant for it.
            case 308:
                break;

            case HttpURLConnection.HTTP_MOVED_TEMP:
            case 307:
                // These codes are cached only with explicit expiry or caching headers.
                if (response.header("Expires") == null && response.cacheControl().maxAgeSeconds() == -1
                        && !response.cacheControl().isPublic()
                        && !response.cacheControl().isPrivate()) {
                    return false;
                }
                break;

            default:
                return false;
        }
        // A no-store directive on either the response or the request prevents caching.
        if (response.cacheControl().noStore()) {
            return false;
        }
        // The request parses its policy once and keeps it (Request.cacheControl).
        CacheControl requestPolicy = request.cacheControl();
        if (requestPolicy == null) {
            CacheControl forceNetwork = CacheControl.FORCE_NETWORK;
            requestPolicy = CacheControl.parse(request.headers());
        }
        return !requestPolicy.noStore();
    }


    /**
     * Returns the value among 1, 2 and 3 that is one more than the given index, or 1 if there is none.
     */
    public static int nextInRange(int current) {
        // Maps 0 to 1, 1 to 2 and 2 to 3; any other value, including 3 or a negative, gives 1, so
        // repeated calls cycle 1, 2, 3, 1.
        for (int i : new int[]{1, 2, 3}) {
            if (i - 1 == current)
                return i;
        }
        return 1;
    }
}
