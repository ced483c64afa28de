package com.calroro.maclauncher.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import unnamed.Astronomy;
import unnamed.MatrixNumber;
import unnamed.NumberParsing;

/** The Quotes tool's service calls, the sun times and exact matrix entries. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** Waits (at most 10 s) for the answer posted to the main thread. */
    private static Object[] await(Context context, String path) throws InterruptedException {
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        QuotesApi.fetch(context, path, false, new QuotesApi.Listener() {
            @Override
            public void onResult(Object data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("answered", done[0]);
        return answer;
    }

    @Test
    public void quotesComeFromTheServiceTheSettingNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QuotesServer server = QuotesServer.start(0);
        try {
            context.getSharedPreferences("app_quotes", Context.MODE_PRIVATE).edit().putString("server", server.baseUrl()).commit();
            JSONArray life = (JSONArray) await(context, "quotes?lang=en&category=life")[0];
            assertEquals(2, life.length());
            assertEquals("Marcus Aurelius", life.getJSONObject(0).getString("author"));
            JSONObject today = (JSONObject) await(context, "quotes/today?lang=en")[0];
            assertTrue(today.getString("text").length() > 10);
            assertEquals(3, ((JSONArray) await(context, "quotes/categories?lang=en")[0]).length());
            assertNull("unknown path answers nothing", await(context, "quotes/unknown")[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void sunriseInLondonAtMidsummerAndNoSunriseInArcticWinter() {
        long rise = Astronomy.sunCrossing(LocalDate.of(2024, 6, 21), 51.5074, -0.1278, 0.833, true);
        ZonedDateTime utc = Instant.ofEpochMilli(rise).atZone(ZoneOffset.UTC);
        int minutes = utc.getHour() * 60 + utc.getMinute();
        assertTrue("about 03:43 UTC, was " + utc, Math.abs(minutes - (3 * 60 + 43)) <= 3);
        assertEquals(-1L, Astronomy.sunCrossing(LocalDate.of(2024, 12, 21), 80.0, 15.0, 0.833, true));
    }

    @Test
    public void matrixEntriesStayExactFractions() {
        assertArrayEquals(new long[]{1, 3}, NumberParsing.toFraction(NumberParsing.parse("0.3333333333333"), 10000L));
        assertEquals(-0.75, NumberParsing.parse("-3/4"), 0.0);
        assertTrue(Double.isNaN(NumberParsing.parse("abc")));
        MatrixNumber half = new MatrixNumber(1, 3).add(new MatrixNumber(1, 6));
        assertEquals("1/2", half.toString());
        assertEquals("-3", new MatrixNumber(6, -2).toString());
        assertEquals("1", half.divide(new MatrixNumber(2, 4)).toString());
    }
}
