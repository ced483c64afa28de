package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class HttpUtilTest {

    private static Response response(Request request, int code, String... headers) {
        Response.Builder builder = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("m");
        for (int i = 0; i < headers.length; i += 2) {
            builder.addHeader(headers[i], headers[i + 1]);
        }
        return builder.build();
    }

    @Test
    public void plainAnswersAreCachedAndTemporaryRedirectsOnlyWithExpiry() {
        Request request = new Request.Builder().url("http://127.0.0.1/a").build();
        assertTrue(HttpUtil.isCacheable(response(request, 200), request));
        assertTrue(HttpUtil.isCacheable(response(request, 308), request));
        assertFalse(HttpUtil.isCacheable(response(request, 302), request));
        assertTrue(HttpUtil.isCacheable(response(request, 302, "Cache-Control", "max-age=60"), request));
        assertFalse(HttpUtil.isCacheable(response(request, 500), request));
    }

    @Test
    public void noStoreOnTheAnswerOrTheRequestIsNeverCached() {
        Request request = new Request.Builder().url("http://127.0.0.1/a").build();
        assertFalse(HttpUtil.isCacheable(response(request, 200, "Cache-Control", "no-store"), request));
        Request noStore = new Request.Builder().url("http://127.0.0.1/a").header("Cache-Control", "no-store").build();
        assertFalse(HttpUtil.isCacheable(response(noStore, 200), noStore));
    }
}
