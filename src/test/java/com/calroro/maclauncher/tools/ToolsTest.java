/*
 * Checks pure calculations directly, with no screen involved: the time Astronomy.sunCrossing gives
 * for a place and day, and the exact-fraction parsing and arithmetic behind matrix entries.
 */
package com.calroro.maclauncher.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import unnamed.Astronomy;
import unnamed.MatrixNumber;
import unnamed.NumberParsing;

/** The rules of two tools no other test reaches: the Moon & Sun tool's sun times and the matrix tool's exact entries. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void sunriseInLondonAtMidsummerAndNoSunriseInArcticWinter() {
        long rise = Astronomy.sunCrossing(LocalDate.of(2024, 6, 21), 51.5074, -0.1278, 0.833, true);
        ZonedDateTime utc = Instant.ofEpochMilli(rise).atZone(ZoneOffset.UTC);
        int minutes = utc.getHour() * 60 + utc.getMinute();
        // Compared in minutes after midnight UTC, allowing three minutes either way.
        assertTrue("about 03:43 UTC, was " + utc, Math.abs(minutes - (3 * 60 + 43)) <= 3);
        // -1 means no crossing that day, here far north in midwinter.
        assertEquals(-1L, Astronomy.sunCrossing(LocalDate.of(2024, 12, 21), 80.0, 15.0, 0.833, true));
    }

    @Test
    public void matrixEntriesStayExactFractions() {
        // toFraction recovers 1/3 from the repeating decimal the parser returns.
        assertArrayEquals(new long[]{1, 3}, NumberParsing.toFraction(NumberParsing.parse("0.3333333333333"), 10000L));
        assertEquals(-0.75, NumberParsing.parse("-3/4"), 0.0);
        assertTrue(Double.isNaN(NumberParsing.parse("abc")));
        // 1/3 + 1/6 = 2/6 + 1/6 = 3/6, reduced to 1/2; 6 / -2 prints as -3, sign in front and no
        // denominator; (1/2) ÷ (2/4) = 4/4 = 1.
        MatrixNumber half = new MatrixNumber(1, 3).add(new MatrixNumber(1, 6));
        assertEquals("1/2", half.toString());
        assertEquals("-3", new MatrixNumber(6, -2).toString());
        assertEquals("1", half.divide(new MatrixNumber(2, 4)).toString());
    }
}
