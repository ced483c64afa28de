/*
 * Computes solar geometry with stateless static helpers. Calendar dates and instants become Julian
 * days, and sunCoordinates turns a Julian day into the sun's declination and equation of time.
 * sunCrossing and sunAltitude combine those with latitude and longitude, and sunCrossing refines
 * its answer by evaluating the sun again at its own first estimate.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * Sun positions for the moon and sun tool, after the NOAA solar calculator: Julian days, the
 * sun's declination and equation of time, the times the sun crosses a given depression angle,
 * and its altitude at an instant.
 */
public final class Astronomy {

    /** Julian day at 0h UT of the calendar date. */
    public static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year. For example,
        // 2000-01-01 becomes year 1999, month 13, so a = 19 and b = -13. The sum 2452653 + 428 + 1
        // - 13 - 1524.5 then gives 2451544.5.
        if (month <= 2) {
            year--;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** {declination in degrees, equation of time in hours} of the sun at Julian day jd. */
    public static double[] sunCoordinates(double jd) {
        // t is in Julian centuries since jd 2451545.0. The angles below are in degrees and are
        // converted with toRadians only where a sine or cosine needs them.
        double t = (jd - 2451545.0) / 36525.0;
        double l0 = (280.46646 + t * (36000.76983 + t * 0.0003032)) % 360.0;
        double m = 357.52911 + t * (35999.05029 - 0.0001537 * t);
        double e = 0.016708634 - t * (0.000042037 + 0.0000001267 * t);
        double mr = Math.toRadians(m);
        double c = Math.sin(mr) * (1.914602 - t * (0.004817 + 0.000014 * t))
                + Math.sin(2 * mr) * (0.019993 - 0.000101 * t) + Math.sin(3 * mr) * 0.000289;
        double trueLong = l0 + c;
        double omega = 125.04 - 1934.136 * t;
        double lambda = trueLong - 0.00569 - 0.00478 * Math.sin(Math.toRadians(omega));
        double eps0 = 23.0 + (26.0 + (21.448 - t * (46.815 + t * (0.00059 - t * 0.001813))) / 60.0) / 60.0;
        double eps = eps0 + 0.00256 * Math.cos(Math.toRadians(omega));
        double decl = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(eps)) * Math.sin(Math.toRadians(lambda))));
        double y = Math.tan(Math.toRadians(eps / 2));
        y *= y;
        double l0r = Math.toRadians(l0);
        double eqTime = y * Math.sin(2 * l0r) - 2 * e * Math.sin(mr) + 4 * e * y * Math.sin(mr) * Math.cos(2 * l0r)
                - 0.5 * y * y * Math.sin(4 * l0r) - 1.25 * e * e * Math.sin(2 * mr);
        // The equation of time comes out in radians. Four minutes per degree, divided by 60, turns
        // it into hours.
        return new double[]{decl, Math.toDegrees(eqTime) * 4.0 / 60.0};
    }

    /** Hours wrapped into 0..24. */
    public static double wrapHours(double hours) {
        // For example, -1 becomes 23 and 25 becomes 1. Java's % keeps the sign of the dividend,
        // hence the correction for negative values.
        double h = hours % 24.0;
        return h < 0 ? h + 24.0 : h;
    }

    /** Julian day of an instant. */
    public static double julianDay(long millis) {
        // There are 8.64E7 ms in a day, so millis 0 gives 2440587.5, which is 1970-01-01 at 0h UT.
        return millis / 8.64E7 + 2440587.5;
    }

    /**
     * When the sun's centre is the angle in degrees below the horizon (negative: above) on the
     * date, in the morning or in the evening, in milliseconds; -1 when it never gets there.
     */
    public static long sunCrossing(LocalDate date, double latitude, double longitude, double angle, boolean morning) {
        double jd0 = julianDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        long dayStart = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // two passes: the second uses the sun's position at the first estimate
        double hours = 12.0 - longitude / 15.0;
        for (int pass = 0; pass < 2; pass++) {
            double[] sun = sunCoordinates(jd0 + hours / 24.0);
            double lat = Math.toRadians(latitude);
            double decl = Math.toRadians(sun[0]);
            double cosH = (Math.sin(Math.toRadians(-angle)) - Math.sin(lat) * Math.sin(decl)) / (Math.cos(lat) * Math.cos(decl));
            // A value out of range means the sun stays entirely above or below that angle all day.
            if (cosH < -1.0 || cosH > 1.0) {
                return -1L;
            }
            double hourAngle = Math.toDegrees(Math.acos(cosH)) / 15.0;
            double noon = 12.0 - sun[1] - longitude / 15.0;
            hours = morning ? noon - hourAngle : noon + hourAngle;
        }
        // hours is not wrapped into 0..24, so the result is counted from UTC midnight of the date
        // and can land on the neighbouring UTC day.
        return dayStart + Math.round(hours * 3.6E6);
    }

    /** The sun's altitude above the horizon in degrees at the instant. */
    public static double sunAltitude(double latitude, double longitude, long millis) {
        double jd = julianDay(millis);
        double[] sun = sunCoordinates(jd);
        // The double modulo keeps the time of day positive for instants before 1970.
        double utcHours = ((millis % 86400000L) + 86400000L) % 86400000L / 3.6E6;
        double solarTime = utcHours + sun[1] + longitude / 15.0;
        double hourAngle = Math.toRadians((solarTime - 12.0) * 15.0);
        double lat = Math.toRadians(latitude);
        double decl = Math.toRadians(sun[0]);
        return Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(decl) + Math.cos(lat) * Math.cos(decl) * Math.cos(hourAngle)));
    }

    /** Minutes since local midnight of the instant, in the device's time zone. */
    public static int minutesOfDay(long millis) {
        ZonedDateTime time = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
        return time.getHour() * 60 + time.getMinute();
    }
}
