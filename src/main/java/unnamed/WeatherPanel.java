/*
 * Builds and refreshes a weather screen entirely in code. The constructor assembles a fixed frame:
 * a scroll area, a header overlay that starts transparent, back and settings buttons, and a hidden
 * compact title. updateWeather then clears and refills the scrolling column from a WeatherData
 * snapshot. Each refresh picks a palette from the current icon code and tints a blurred
 * background, or falls back to a solid gradient. It then adds a large header, an hourly strip, an
 * optional multi-day forecast and four rows of paired detail cards. The create helpers build each
 * styled view, all sized through dpToPx from the density captured at construction.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calroro.maclauncher.activity.WeatherSettings;
import com.calroro.maclauncher.model.weather.Daily;
import com.calroro.maclauncher.model.weather.Hourly;
import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The constructor creates the public final view fields once, and they are reused across refreshes;
 * per update, only contentLayout's children, currentWeatherLayout and the compact title texts
 * change.
 */
public final class WeatherPanel {

    public final FrameLayout rootLayout;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final View headerOverlay;
    public final ImageView backButton;
    public final ImageView settingsButton;
    public final TextView locationText;
    public final TextView summaryText;
    /**
     * Serves as the Context for every view, and as the source of strings, the window and the
     * activity content view.
     */
    public final WeatherSettings settings;
    /**
     * Read once here; dpToPx uses this cached value, so a later density change is not reflected.
     */
    public final float density;
    /**
     * Replaced on every updateWeather call with the newly built header block; null until the first
     * update.
     */
    public LinearLayout currentWeatherLayout;
    /**
     * Optional. When null, the no-data hint is not styled as a button and no click listeners are
     * attached.
     */
    public WeatherCallback callback;

    public WeatherPanel(WeatherSettings settings) {
        this.settings = settings;
        this.density = settings.getResources().getDisplayMetrics().density;
        this.rootLayout = new FrameLayout(settings);
        scrollView = new ScrollView(settings);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipToPadding(false);
        contentLayout = new LinearLayout(settings);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The 64dp top padding clears the 60dp header stacked above. With clip-to-padding off,
        // rows keep drawing inside the padding, so they scroll visibly beneath the header.
        contentLayout.setPadding(dpToPx(14), dpToPx(64), dpToPx(14), dpToPx(28));
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(-1, -2));
        // Children go in as scroll view, then overlay, then header, so each later one draws on top
        // of the scrolling content.
        rootLayout.addView(scrollView, new FrameLayout.LayoutParams(-1, -1));

        headerOverlay = new View(settings);
        // Starts fully transparent; updateWeather gives it a background but never changes its
        // alpha.
        headerOverlay.setAlpha(0f);
        rootLayout.addView(headerOverlay,
                new FrameLayout.LayoutParams(-1, dpToPx(68), 48));

        FrameLayout headerLayout = new FrameLayout(settings);
        // Both buttons sit in 44dp squares; createIconView's 10dp padding leaves a 24dp area for
        // the glyph.
        backButton = createIconView(R.drawable.ic_back_arrow);
        settingsButton = createIconView(R.drawable.ic_glass_settings);
        headerLayout.addView(backButton,
                new FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), 8388627));
        headerLayout.addView(settingsButton,
                new FrameLayout.LayoutParams(dpToPx(44), dpToPx(44), 8388629));

        // Compact title shown in the header once the content is scrolled
        LinearLayout smalltemp = new LinearLayout(settings);
        smalltemp.setOrientation(LinearLayout.VERTICAL);
        smalltemp.setGravity(Gravity.CENTER_HORIZONTAL);
        locationText = createTextView(22, 0xFFFFFFFF, false);
        summaryText = createTextView(14, 0xB3FFFFFF, false);
        smalltemp.addView(locationText);
        smalltemp.addView(summaryText);
        // Hidden at first. Its two texts are filled only on updateWeather's data path, so after a
        // no-data refresh they keep whatever text they had before.
        smalltemp.setAlpha(0f);
        headerLayout.addView(smalltemp,
                new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));

        headerLayout.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
        rootLayout.addView(headerLayout,
                new FrameLayout.LayoutParams(-1, dpToPx(60), 48));

        // The listener is built with this panel and the compact title and is registered once. It
        // outlives every refresh, because updateWeather rebuilds only contentLayout's children.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ParallaxScrollListener(this, smalltemp));
    }

    /**
     * Drops the unit letter after the degree sign, e.g. "21°C" becomes "21°". text must be
     * non-null. Several methods below inline the same replace chain.
     */
    public static String normalizeDegreeUnits(String text) {
        return text.replace("°C", "°").replace("°F", "°");
    }

    public final ImageView createIconView(int resId) {
        ImageView v = new ImageView(settings);
        v.setImageResource(resId);
        // Tints the glyph solid white; the oval behind it is white at alpha 0x26, roughly 15
        // percent.
        v.setColorFilter(0xFFFFFFFF);
        int pad = dpToPx(10);
        v.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x26FFFFFF);
        v.setBackground(bg);
        return v;
    }

    public final void updateWeather(WeatherData weather) {
        // Clears the previous build so repeated calls replace content instead of stacking it; the
        // scroll view, header and listener from the constructor stay.
        contentLayout.removeAllViews();
        boolean hasWeather = weather != null
                && weather.current != null
                && weather.current.weather != null
                && !weather.current.weather.isEmpty();

        // Without usable data the fallback code "01n" is used. It ends in 'n' and matches none of
        // the prefixes below, so the night shades of the last branch apply.
        String mainCondition = hasWeather
                ? weather.current.weather.get(0).icon
                : "01n";
        // A null icon becomes empty. That is not night and matches no prefix, so it takes the last
        // branch's day colours.
        if (mainCondition == null) mainCondition = "";

        boolean isNight = mainCondition.endsWith("n");
        int mainColor;
        int subColor;
        // Codes are matched by their first two characters: 09, 10 and 11 pick the first palette;
        // 03, 04, 50 and 13 the second; any other code the third. A trailing 'n' selects the
        // darker colour of each pair.
        if (mainCondition.startsWith("09") || mainCondition.startsWith("10")
                || mainCondition.startsWith("11")) {
            mainColor = isNight ? 0xFF1E242C : 0xFF55606C;
            subColor = isNight ? 0xFF2C333C : 0xFF7D8894;
        } else if (mainCondition.startsWith("03") || mainCondition.startsWith("04")
                || mainCondition.startsWith("50") || mainCondition.startsWith("13")) {
            mainColor = isNight ? 0xFF22262D : 0xFF6E8195;
            subColor = isNight ? 0xFF353A42 : 0xFF9DAFC0;
        } else {
            mainColor = isNight ? 0xFF181B22 : 0xFF2F6FC4;
            subColor = isNight ? 0xFF2F333B : 0xFF79B4E8;
        }

        // Translucent tint laid over the blurred wallpaper
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        (mainColor & 0x00FFFFFF) | 0xB0000000,
                        (subColor & 0x00FFFFFF) | 0xB0000000
                });

        // The tint built above keeps each colour's RGB and replaces its alpha with 0xB0 (176/255,
        // about 69 percent), e.g. 0xFF2F6FC4 becomes 0xB02F6FC4.
        WeatherSettings parent = settings;
        View contentView = parent.findViewById(android.R.id.content);
        // loadBackground can return null; the blur layer is used only when both it and the
        // activity content view exist.
        BackgroundImage staticBlur = BlurUtils.loadBackground(parent);
        boolean isBlurApplied = false;

        if (contentView != null && staticBlur != null) {
            BlurDrawable blurDrawable = new BlurDrawable(staticBlur);
            Drawable[] layers = new Drawable[2];
            layers[0] = blurDrawable;
            layers[1] = gradient;
            // The blur is drawn first and the tint over it, set behind the whole activity content
            // rather than behind rootLayout.
            contentView.setBackground(new LayerDrawable(layers));
            isBlurApplied = true;
        }

        // With blur applied, rootLayout gets no background so the layered content background shows
        // through; otherwise rootLayout paints the opaque gradient itself.
        rootLayout.setBackground(isBlurApplied ? null : new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{mainColor, subColor}));
        // The window receives the opaque gradient whether or not blur was applied.
        settings.getWindow().setBackgroundDrawable(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{mainColor, subColor}));
        // The third stop is mainColor with alpha zero. The overlay is solid at the top, blends to
        // half strength by the middle and fades to transparent at its bottom edge.
        headerOverlay.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{mainColor, mainColor, mainColor & 0x00FFFFFF}));

        if (!hasWeather) {
            // The empty fourth argument keeps the high/low line out, leaving location, placeholder
            // temperature and hint as the only three children.
            currentWeatherLayout = createHeaderLayout(
                    settings.getString(R.string.weather),
                    "--°",
                    settings.getString(R.string.weather_tap_to_set),
                    "");

            // Child index 2 is createHeaderLayout's condition text, which here holds the
            // tap-to-set hint; these checks confirm that layout before the cast.
            if (callback != null
                    && currentWeatherLayout.getChildCount() >= 3
                    && currentWeatherLayout.getChildAt(2) instanceof TextView) {
                TextView hintText = (TextView) currentWeatherLayout.getChildAt(2);
                hintText.setTextColor(0xFFFFFFFF);
                hintText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

                // The drawable returned here is coloured, outlined and rounded, then becomes the
                // content layer of the ripple.
                GradientDrawable btnBg = Dimensions.paddedBackground(hintText, dpToPx(20), dpToPx(9), dpToPx(20), dpToPx(9));
                btnBg.setColor(0x2EFFFFFF);
                // The stroke width is clamped to at least 1px, so at densities below 1 the outline
                // does not round away to 0.
                btnBg.setStroke(Math.max(1, dpToPx(1)), 0x59FFFFFF);
                btnBg.setCornerRadius(dpToPx(24));

                ColorStateList ripple = ColorStateList.valueOf(0x40FFFFFF);
                // A null mask bounds the ripple by the content drawable, so the press effect
                // follows the rounded pill.
                hintText.setBackground(new RippleDrawable(ripple, btnBg, null));

                // Replaces the params the hint got from createHeaderLayout, so it wraps its text
                // and has a 12dp gap above.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.topMargin = dpToPx(12);
                hintText.setLayoutParams(lp);
                hintText.setMinHeight(dpToPx(44));
                hintText.setGravity(Gravity.CENTER);

                // Both listeners receive this panel; the byte argument is the only difference
                // between the hint's handler and the whole header's.
                hintText.setOnClickListener(new WeatherClickListener(this, (byte) 0));
                currentWeatherLayout.setOnClickListener(new WeatherClickListener(this, (byte) 1));
            }
            contentLayout.addView(currentWeatherLayout);
            // Returning here skips every card, so the no-data screen shows only the header block.
            return;
        }

        // Any unit value other than "C", including null, gives Fahrenheit; calling equals on the
        // literal avoids a null dereference.
        boolean isSystemCelsius = "C".equals(AdPolicy.getWeatherUnit(settings));
        String tempUnit = isSystemCelsius ? "°C" : "°F";

        String mainDesc = weather.current.weather.get(0).description;
        if (mainDesc == null) mainDesc = "";
        // Known English condition names are swapped for localised strings; any other value is
        // shown as received.
        switch (mainDesc) {
            case "Clear":
                mainDesc = settings.getString(R.string.weather_clear);
                break;
            case "Clouds":
                mainDesc = settings.getString(R.string.weather_clouds);
                break;
            case "Rain":
                mainDesc = settings.getString(R.string.weather_rain);
                break;
            case "Drizzle":
                mainDesc = settings.getString(R.string.weather_drizzle);
                break;
            case "Fog":
                mainDesc = settings.getString(R.string.weather_fog);
                break;
            case "Thunderstorm":
                mainDesc = settings.getString(R.string.weather_thunderstorm);
                break;
            case "Snow":
                mainDesc = settings.getString(R.string.weather_snow);
                break;
        }

        // A null or empty location falls back to the generic weather title.
        String locName = (weather.location == null || weather.location.isEmpty())
                ? settings.getString(R.string.weather) : weather.location;
        String tempStr = LauncherUtils.formatTemperature(tempUnit,
                weather.current.temp);
        String maxTemp = "";
        String minTemp = "";
        // High and low come from the first daily entry. Without it both stay empty, and the header
        // leaves out the high/low line.
        if (weather.daily != null
                && !weather.daily.isEmpty()
                && weather.daily.get(0).temp != null) {
            maxTemp = LauncherUtils.formatTemperature(tempUnit,
                    weather.daily.get(0).temp.max);
            minTemp = LauncherUtils.formatTemperature(tempUnit,
                    weather.daily.get(0).temp.min);
        }

        String hilo = "";
        if (!maxTemp.isEmpty()) {
            hilo = settings.getString(R.string.weather_high_low,
                    normalizeDegreeUnits(maxTemp),
                    normalizeDegreeUnits(minTemp));
        }

        currentWeatherLayout = createHeaderLayout(locName, tempStr,
                mainDesc, hilo);
        contentLayout.addView(currentWeatherLayout);
        locationText.setText(locName);
        // This sets the summaryText field; the local of the same name declared just below shadows
        // the field for the rest of the method.
        summaryText.setText(tempStr + " | " + mainDesc);

        LinearLayout summaryCard = createCard();
        TextView summary = createTextView(14, 0xFFFFFFFF, false);
        // Wind speed is converted from m/s to km/h
        String summaryText = settings.getString(R.string.wx_summary,
                mainDesc,
                (Math.round(weather.current.wind_speed * 3.6f) + " km/h"),
                normalizeDegreeUnits(maxTemp),
                normalizeDegreeUnits(minTemp));
        // With 4.2 m/s the wind text is round(15.12) = 15, shown as "15 km/h". The high and low
        // parts are empty strings when there is no daily data.
        summary.setText(summaryText);
        summary.setGravity(Gravity.CENTER);
        summaryCard.addView(summary);
        View divider = new View(settings);
        divider.setBackgroundColor(0x33FFFFFF);
        // A 0.6dp hairline rounds to 0 below density of about 0.83, so it is clamped to 1px; at
        // density 3 it rounds to 2px.
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                -1, Math.max(1, dpToPx(0.6f)));
        dividerLp.setMargins(0, dpToPx(10), 0, dpToPx(10));
        summaryCard.addView(divider, dividerLp);

        // The hourly row scrolls sideways inside the vertically scrolling column.
        HorizontalScrollView hourlyScroll = new HorizontalScrollView(settings);
        hourlyScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout hourlyRow = new LinearLayout(settings);
        hourlyRow.setOrientation(LinearLayout.HORIZONTAL);
        hourlyScroll.addView(hourlyRow);

        // Hour labels follow the device's 12/24-hour setting, e.g. 15:00 prints as "15" or as
        // "3PM", depending on locale.
        String hourFormat = DateFormat.is24HourFormat(settings) ? "HH" : "ha";
        SimpleDateFormat hourFormatter = new SimpleDateFormat(hourFormat, Locale.getDefault());
        // The first item always shows current conditions, under the "now" label.
        hourlyRow.addView(createHourlyItem(
                settings.getString(R.string.wx_now),
                weather.current.weather.get(0).icon,
                LauncherUtils.formatTemperature(tempUnit, weather.current.temp)));

        // dt values are epoch seconds, so the clock is converted to seconds for comparison and dt
        // is multiplied by 1000 to build a Date.
        long nowSec = System.currentTimeMillis() / 1000L;
        int count = 0;
        if (weather.hourly != null) {
            for (Hourly hour : weather.hourly) {
                // Only entries strictly after now that have a weather entry are counted. Skipped
                // entries don't advance count, so at most 24 future hours follow the now item, 25
                // items in all.
                if (count >= 24) break;
                if (hour != null
                        && hour.dt > nowSec
                        && hour.weather != null
                        && !hour.weather.isEmpty()) {
                    hourlyRow.addView(createHourlyItem(
                            hourFormatter.format(new Date(hour.dt * 1000L)),
                            hour.weather.get(0).icon,
                            LauncherUtils.formatTemperature(tempUnit, hour.temp)));
                    count++;
                }
            }
        }

        summaryCard.addView(hourlyScroll);

        contentLayout.addView(summaryCard);

        // The forecast card needs at least two daily entries.
        if (weather.daily != null && weather.daily.size() > 1) {
            LinearLayout forecastCard = createCard();
            TextView forecastTitle = createTextView(13, 0x80FFFFFF, true);
            forecastTitle.setText(settings.getString(R.string.wx_forecast_days)
                    .toUpperCase(Locale.getDefault()));
            forecastCard.addView(forecastTitle);

            // The range covers all days with temperatures, including days later skipped for
            // missing weather. Any day that gets a row has a temp, so the sentinels are always
            // replaced before a bar uses them.
            float weekMin = Float.MAX_VALUE;
            float weekMax = -Float.MAX_VALUE;
            for (Daily day : weather.daily) {
                if (day == null || day.temp == null) continue;
                weekMin = Math.min(weekMin, day.temp.min);
                weekMax = Math.max(weekMax, day.temp.max);
            }

            // isFirst is cleared after the first row actually built. If index 0 is skipped, the
            // next valid day takes the today label and the current-temperature marker.
            boolean isFirst = true;
            SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE", Locale.getDefault());
            for (int i = 0; i < weather.daily.size(); i++) {
                Daily day = weather.daily.get(i);
                if (day == null
                        || day.temp == null
                        || day.weather == null
                        || day.weather.isEmpty()) {
                    continue;
                }

                // A divider precedes every row, including the first, which separates that row from
                // the title.
                View dayDivider = new View(settings);
                dayDivider.setBackgroundColor(0x33FFFFFF);
                LinearLayout.LayoutParams dayDividerLp = new LinearLayout.LayoutParams(
                        -1, Math.max(1, dpToPx(0.6f)));
                dayDividerLp.setMargins(0, dpToPx(10), 0, dpToPx(10));
                forecastCard.addView(dayDivider, dayDividerLp);

                // Columns are fixed: name 64dp, icon/rain 52dp, low 42dp and high 42dp, with the
                // range bar filling what remains.
                LinearLayout dayRow = new LinearLayout(settings);
                dayRow.setOrientation(LinearLayout.HORIZONTAL);
                dayRow.setGravity(Gravity.CENTER_VERTICAL);
                dayRow.setPadding(0, dpToPx(6), 0, dpToPx(6));

                TextView dayName = createTextView(17, 0xFFFFFFFF, true);
                dayName.setText(isFirst
                        ? settings.getString(R.string.world_clock_today)
                        : dayFormatter.format(new Date(day.dt * 1000L)));
                dayRow.addView(dayName,
                        new LinearLayout.LayoutParams(dpToPx(64), -2));

                LinearLayout rainCol = new LinearLayout(settings);
                rainCol.setOrientation(LinearLayout.VERTICAL);
                rainCol.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView dayIcon = new ImageView(settings);
                int iconResId = 0;
                String iconCode = day.weather.get(0).icon;
                if (iconCode != null) {
                    // Lookup failures are caught and leave iconResId at 0, so one bad code does
                    // not abort the whole refresh.
                    try {
                        iconResId = LauncherUtils.getWeatherIcon(iconCode);
                    } catch (RuntimeException ignored) {
                    }
                }
                dayIcon.setImageResource(iconResId);
                rainCol.addView(dayIcon,
                        new LinearLayout.LayoutParams(dpToPx(26), dpToPx(26)));
                TextView rainText = createTextView(11, 0xFF7FC8FF, true);
                // Rain shows one decimal in the default locale, e.g. 3 gives "3.0mm", with a comma
                // separator where the locale uses one.
                rainText.setText(String.format(Locale.getDefault(), "%.1fmm", day.rain));
                rainCol.addView(rainText);
                dayRow.addView(rainCol,
                        new LinearLayout.LayoutParams(dpToPx(52), -2));

                TextView lowText = createTextView(17, 0xB3FFFFFF, true);
                lowText.setGravity(Gravity.END);
                lowText.setText(LauncherUtils.formatTemperature(tempUnit, day.temp.min)
                        .replace("°C", "°").replace("°F", "°"));
                dayRow.addView(lowText,
                        new LinearLayout.LayoutParams(dpToPx(42), -2));

                // Only today's bar marks the current temperature
                TempRangeBarView bar = new TempRangeBarView(settings,
                        weekMin,
                        weekMax,
                        day.temp.min,
                        day.temp.max,
                        isFirst ? weather.current.temp : Float.NaN);
                // Zero width with weight 1 makes the bar absorb the leftover row width; it is 6dp
                // tall with 10dp side margins.
                LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(
                        0, dpToPx(6), 1f);
                barLp.setMargins(dpToPx(10), 0, dpToPx(10), 0);
                dayRow.addView(bar, barLp);

                TextView highText = createTextView(17, 0xFFFFFFFF, true);
                highText.setText(LauncherUtils.formatTemperature(tempUnit, day.temp.max)
                        .replace("°C", "°").replace("°F", "°"));
                dayRow.addView(highText,
                        new LinearLayout.LayoutParams(dpToPx(42), -2));

                forecastCard.addView(dayRow);
                isFirst = false;
            }
            contentLayout.addView(forecastCard);
        }

        StringBuilder sb = new StringBuilder();
        // Each appendAndBuild call gets a fresh StringBuilder: sb here, sb2 for humidity.
        String cloudCover = ErrorFactory.appendAndBuild(
                weather.current.clouds, "%", sb);
        // Reads the same description and applies the same mapping as mainDesc, so the cloud card's
        // subtitle equals the header condition.
        String cloudDesc = weather.current.weather.get(0).description;
        if (cloudDesc == null) cloudDesc = "";
        switch (cloudDesc) {
            case "Clear":
                cloudDesc = settings.getString(R.string.weather_clear);
                break;
            case "Clouds":
                cloudDesc = settings.getString(R.string.weather_clouds);
                break;
            case "Rain":
                cloudDesc = settings.getString(R.string.weather_rain);
                break;
            case "Drizzle":
                cloudDesc = settings.getString(R.string.weather_drizzle);
                break;
            case "Fog":
                cloudDesc = settings.getString(R.string.weather_fog);
                break;
            case "Thunderstorm":
                cloudDesc = settings.getString(R.string.weather_thunderstorm);
                break;
            case "Snow":
                cloudDesc = settings.getString(R.string.weather_snow);
                break;
        }

        LinearLayout cloudCard = createDetailCard(
                R.string.wx_cloud, cloudCover, cloudDesc, null);

        String timeFormat = DateFormat.is24HourFormat(settings) ? "HH:mm" : "h:mm a";
        SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat, Locale.getDefault());
        // Sunrise and sunset are epoch seconds. A value of zero or less shows "--" for sunset and
        // an empty subtitle for sunrise, which createDetailCard then leaves out.
        String sunTime = weather.current.sunset > 0
                ? timeFormatter.format(new Date(weather.current.sunset * 1000L)) : "--";
        String sunInfo = weather.current.sunrise > 0
                ? settings.getString(R.string.wx_sunrise_at,
                timeFormatter.format(new Date(weather.current.sunrise * 1000L))) : "";

        // SunArcView receives the raw sunrise and sunset values even when either is zero.
        LinearLayout sunCard = createDetailCard(
                R.string.wx_sunset,
                sunTime,
                sunInfo,
                new SunArcView(settings,
                        weather.current.sunrise,
                        weather.current.sunset));

        // No value or subtitle, so the compass fills the card. It gets the speed in whole km/h by
        // the same rounding as the summary.
        LinearLayout windCard = createDetailCard(
                R.string.wx_wind,
                null,
                null,
                new WindCompassView(settings,
                        Math.round(weather.current.wind_speed * 3.6f),
                        weather.current.wind_deg));

        String rainAmount = String.format(Locale.getDefault(), "%.1f mm",
                weather.current.rain);
        // Reports today's total when the first daily entry has rain above zero; otherwise it uses
        // the last-hour label for the current amount.
        String rainInfo = (weather.daily != null
                && !weather.daily.isEmpty()
                && weather.daily.get(0).rain > 0f)
                ? settings.getString(R.string.wx_rain_today,
                String.format(Locale.getDefault(), "%.1f mm",
                        weather.daily.get(0).rain))
                : settings.getString(R.string.wx_rain_last_hour);

        LinearLayout rainCard = createDetailCard(
                R.string.wx_rainfall, rainAmount, rainInfo, null);

        float feelsLike = weather.current.feels_like;
        float diff = feelsLike - weather.current.temp;

        String diffInfo;
        // Differences under 2 degrees count as similar. With temp 20, feels-like 21.5 is similar,
        // 23 is warmer (diff 3) and 17 is cooler.
        if (Math.abs(diff) < 2.0f) {
            diffInfo = settings.getString(R.string.wx_feels_similar);
        } else {
            diffInfo = (diff > 0f)
                    ? settings.getString(R.string.wx_feels_warmer)
                    : settings.getString(R.string.wx_feels_cooler);
        }

        LinearLayout feelsLikeCard = createDetailCard(
                R.string.wx_feels_like, LauncherUtils.formatTemperature(tempUnit, feelsLike)
                        .replace("°C", "°").replace("°F", "°"),
                diffInfo, null);

        StringBuilder sb2 = new StringBuilder();
        String humidity = ErrorFactory.appendAndBuild(
                weather.current.humidity, "%", sb2);
        // The dew-point line appears only for values above zero; at or below zero the subtitle is
        // empty and left out.
        String dewpoint = weather.current.dew_point > 0f
                ? settings.getString(R.string.wx_dew_point,
                LauncherUtils.formatTemperature(tempUnit,
                                weather.current.dew_point)
                        .replace("°C", "°").replace("°F", "°")) : "";

        LinearLayout humidityCard = createDetailCard(
                R.string.wx_humidity, humidity, dewpoint, null);

        String visibility;
        // At 1000 or more the value is rounded to whole km, e.g. 1500 gives 1.5 and then "2 km".
        // Below that it is printed with " m", and zero or less shows "--".
        if (weather.current.visibility > 0) {
            if (weather.current.visibility >= 1000) {
                visibility = Math.round(weather.current.visibility / 1000.0f) + " km";
            } else {
                visibility = weather.current.visibility + " m";
            }
        } else {
            visibility = "--";
        }

        String visInfo = "";
        // Thresholds: 10000 and up is clear, 4000 up to that is haze, and anything lower but
        // positive is poor. Zero or less gets no subtitle.
        if (weather.current.visibility > 0) {
            if (weather.current.visibility >= 10000) {
                visInfo = settings.getString(R.string.wx_visibility_clear);
            } else if (weather.current.visibility >= 4000) {
                visInfo = settings.getString(R.string.wx_visibility_haze);
            } else {
                visInfo = settings.getString(R.string.wx_visibility_poor);
            }
        }

        LinearLayout visibilityCard = createDetailCard(
                R.string.wx_visibility, visibility, visInfo, null);
        LinearLayout pressureCard = createDetailCard(
                R.string.wx_pressure, null, null,
                new PressureGaugeView(settings, weather.current.pressure));

        // Detail cards are laid out two per row in this fixed order, below the summary and
        // forecast cards.
        addRowPair(cloudCard, sunCard);
        addRowPair(windCard, rainCard);
        addRowPair(feelsLikeCard, humidityCard);
        addRowPair(visibilityCard, pressureCard);
        // A credit line is appended last, only when source equals this exact string.
        if ("met.no".equals(weather.source)) {
            TextView credit = createTextView(12, 0x80FFFFFF, false);
            credit.setText(R.string.wx_credit_met);
            credit.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMargins(0, dpToPx(4), 0, dpToPx(12));
            contentLayout.addView(credit, lp);
        }
    }

    /**
     * The card sets its own params: full width, wrapped height and a 12dp bottom margin, which
     * contentLayout.addView without params keeps.
     */
    public final LinearLayout createCard() {
        LinearLayout card = new LinearLayout(settings);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        card.setBackground(createCardBackground());
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(-1, -2);
        cp.setMargins(0, 0, 0, dpToPx(12));
        card.setLayoutParams(cp);
        return card;
    }

    /**
     * Returns a new drawable per call, since a Drawable tracks a single callback view and cards
     * must not share one. The stroke is clamped to at least 1px.
     */
    public final GradientDrawable createCardBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x2EFFFFFF);
        bg.setCornerRadius(dpToPx(20));
        bg.setStroke(Math.max(1, dpToPx(0.7f)), 0x1FFFFFFF);
        return bg;
    }

    /**
     * Children are added as location, temperature, condition, then high/low only when
     * extraCondition is non-empty; the no-data path relies on the condition being child 2.
     * temperature and extraCondition must be non-null.
     */
    public final LinearLayout createHeaderLayout(String location, String temperature,
                                                 String weatherCondition, String extraCondition) {
        LinearLayout header = new LinearLayout(settings);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(0, dpToPx(8), 0, dpToPx(36));

        TextView locationTv = createTextView(32, 0xFFFFFFFF, false);
        locationTv.setText(location);
        TextView tempTv = createTextView(96, 0xFFFFFFFF, false);
        tempTv.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        tempTv.setText(temperature.replace("°C", "°").replace("°F", "°"));
        // The 96sp thin numeral drops font padding so it sits tighter against the lines above and
        // below.
        tempTv.setIncludeFontPadding(false);
        TextView conditionTv = createTextView(19, 0xB3FFFFFF, false);
        conditionTv.setText(weatherCondition);
        TextView hiloTv = createTextView(19, 0xB3FFFFFF, false);
        hiloTv.setText(extraCondition);

        header.addView(locationTv);
        header.addView(tempTv);
        header.addView(conditionTv);
        if (!extraCondition.isEmpty()) {
            header.addView(hiloTv);
        }
        return header;
    }

    /**
     * Builds a column of time, a 30dp icon with 8dp vertical margins, and temperature, at least
     * 52dp wide. Icon lookup failures leave id 0, as in the forecast rows. temperature must be
     * non-null.
     */
    public final LinearLayout createHourlyItem(String time, String icon, String temperature) {
        Context context = settings;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(dpToPx(8), 0, dpToPx(8), 0);
        item.setMinimumWidth(dpToPx(52));

        TextView timeTv = createTextView(14, 0xFFFFFFFF, true);
        timeTv.setText(time);

        ImageView iconIv = new ImageView((Context) context);
        int iconRes = 0;
        if (icon != null) {
            try {
                iconRes = LauncherUtils.getWeatherIcon(icon);
            } catch (RuntimeException ignored) {
            }
        }
        iconIv.setImageResource(iconRes);

        TextView tempTv = createTextView(17, 0xFFFFFFFF, true);
        tempTv.setText(temperature.replace("°C", "°").replace("°F", "°"));

        item.addView(timeTv);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(
                dpToPx(30), dpToPx(30));
        iconLp.setMargins(0, dpToPx(8), 0, dpToPx(8));
        item.addView(iconIv, iconLp);
        item.addView(tempTv);
        return item;
    }

    /**
     * Each card gets weight 1 and zero width, so the two split the row evenly at a fixed 172dp
     * height. The 6dp end and start margins make a 12dp gap and mirror in right-to-left layouts.
     */
    public final void addRowPair(LinearLayout left, LinearLayout right) {
        LinearLayout row = new LinearLayout(settings);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int cardHeight = dpToPx(172);

        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
                0, cardHeight, 1f);
        leftLp.setMarginEnd(dpToPx(6));
        LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
                0, cardHeight, 1f);
        rightLp.setMarginStart(dpToPx(6));

        row.addView(left, leftLp);
        row.addView(right, rightLp);

        LinearLayout.LayoutParams wrapLp = new LinearLayout.LayoutParams(-1, -2);
        wrapLp.setMargins(0, 0, 0, dpToPx(12));
        contentLayout.addView(row, wrapLp);
    }

    /**
     * Rounds to the nearest pixel, e.g. 14dp at density 2.75 is 38.5 and becomes 39. Small values
     * can round to 0, so hairlines are clamped with Math.max(1, ...).
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * density);
    }

    /**
     * The boolean chooses start versus centred-horizontal gravity; it does not change the
     * typeface. Every text gets a soft shadow: 1dp blur, 0.5dp down, black at alpha 0x26.
     */
    public final TextView createTextView(float textSizeSp, int color, boolean bold) {
        TextView tv = new TextView(settings);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setTextColor(color);
        tv.setGravity(bold ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        tv.setShadowLayer(dpToPx(1), 0, dpToPx(0.5f), 0x26000000);
        return tv;
    }

    /**
     * The title is always present and upper-cased in the default locale; a null mainVal leaves out
     * the big value. The custom view, or else a 1px-wide spacer, takes weight 1 and pushes the
     * subtitle to the bottom of the 172dp card. addRowPair supplies the card's params.
     */
    public final LinearLayout createDetailCard(int titleRes, String mainVal,
                                               String subVal, View customView) {
        Context context = settings;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));
        card.setBackground(createCardBackground());

        TextView title = createTextView(13, 0x80FFFFFF, true);
        title.setText(context.getString(titleRes).toUpperCase(Locale.getDefault()));
        card.addView(title);

        if (mainVal != null) {
            TextView valueTv = createTextView(28, 0xFFFFFFFF, true);
            valueTv.setText(mainVal);
            valueTv.setPadding(0, dpToPx(4), 0, 0);
            card.addView(valueTv);
        }

        if (customView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 0, 1f);
            card.addView(customView, lp);
        } else {
            View spacer = new View((Context) context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, 0, 1f);
            card.addView(spacer, lp);
        }

        // Null or empty subVal adds nothing; otherwise the subtitle is capped at three lines with
        // a trailing ellipsis.
        if (subVal != null && !subVal.isEmpty()) {
            TextView subTv = createTextView(13, 0xFFFFFFFF, true);
            subTv.setText(subVal);
            subTv.setMaxLines(3);
            subTv.setEllipsize(TextUtils.TruncateAt.END);
            card.addView(subTv);
        }
        return card;
    }

}
