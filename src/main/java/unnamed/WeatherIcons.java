/*
 * Maps a numeric weather code to a two-digit icon code plus a day or night letter, with one switch
 * grouping several codes onto each icon.
 */
package unnamed;

/**
 * A WMO weather code as the icon code the weather views draw (LauncherUtils.getWeatherIcon):
 * two digits and "d" by day or "n" by night.
 */
public final class WeatherIcons {

    /**
     * For example, code 63 by night gives "10n" and code 2 by day gives "02d"; several codes share
     * each result.
     */
    public static String iconName(int weatherCode, boolean isDay) {
        String base;
        switch (weatherCode) {
            case 0:
                base = "01";
                break;
            case 1:
            case 2:
                base = "02";
                break;
            case 3:
                base = "04";
                break;
            case 45:
            case 48:
                base = "50";
                break;
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
            case 80:
            case 81:
            case 82:
                base = "09";
                break;
            case 61:
            case 63:
            case 65:
            case 66:
            case 67:
                base = "10";
                break;
            case 71:
            case 73:
            case 75:
            case 77:
            case 85:
            case 86:
                base = "13";
                break;
            case 95:
            case 96:
            case 99:
                base = "11";
                break;
            // Any code not listed, negatives included, falls back to "03", so the method never
            // returns null.
            default:
                base = "03";
                break;
        }
        return base + (isDay ? "d" : "n");
    }
}
