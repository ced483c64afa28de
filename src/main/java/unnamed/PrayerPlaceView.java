/*
 * Builds a rounded, padded row: the place label on the left takes the spare width, with a change
 * label in the accent colour on the right. The place is read once, in the constructor, so the row
 * shows it as it was when the row was built. Taps go to ClickDispatcher kind 12, together with
 * onPick.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

/**
 * The row naming the saved place (BlurUtils.loadPrayerPlace) in a tool panel; tapping it offers
 * the ways to choose a place, and onPick runs once one is saved.
 */
public final class PrayerPlaceView extends LinearLayout {
    public final HostView panel;
    public final Runnable onPick;

    public PrayerPlaceView(HostView panel, Runnable onPick) {
        super(panel.getContext());
        this.panel = panel;
        this.onPick = onPick;
        Context context = getContext();
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(panel.dp(48));
        setPadding(panel.dp(16), 0, panel.dp(16), 0);
        setBackground(TodoStorage.roundedBackground(panel.dp(16), context.getColor(R.color.tg_sheet_group)));
        Room place = BlurUtils.loadPrayerPlace(context);
        // The last flag is true only when a place is saved.
        TextView name = ViewFactory.label(context, 15, R.color.tg_text_primary, place != null);
        // A saved place with an empty name shows its coordinates to three decimals in the default
        // locale, e.g. 12.3456 gives 12.346; with no place, the choose prompt shows.
        name.setText(place != null && !place.name.isEmpty() ? place.name
                : place != null ? String.format(java.util.Locale.getDefault(), "%.3f, %.3f", place.latitude, place.longitude)
                : context.getString(R.string.ap_moon_sun_place_choose));
        addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView change = ViewFactory.label(context, 15, R.color.tg_accent, true);
        change.setText(R.string.ap_moon_sun_place_change);
        addView(change);
        setOnClickListener(new ClickDispatcher(this, onPick, (byte) 12));
    }
}
