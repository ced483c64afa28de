/*
 * Click handler for tool list dialogs, with three untyped slots whose meaning depends on kind. The
 * casts in each case fix that meaning, so a slot of the wrong type fails with ClassCastException.
 * Kinds 2 and 6 pass the chosen row on to the owner view. Kind 3 gets a place either at once from
 * the last known location or from a second dialog with a text field. It stores the place with
 * savePlace and runs the callback only when a place was stored.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

import java.util.List;
import java.util.Locale;

/**
 * A choice in a tool's list dialog. Kind 2 (a countdown's list, the countdown): 0 edit, 1 delete; kind 6 the same for a reminder. Kind 3 (PrayerPlaceView, its context, what runs once a place
 * is saved): 0 the device's last known place, 1 a city by name (through the geocoder), 2 typed
 * coordinates ("latitude, longitude"). The place is kept as the prayer and sun tools' place
 * (prefs "app_prayer": place, lat, lon).
 */
public final class DialogItemHandler implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public DialogItemHandler(Object first, Object second, Object third, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                // The countdown tool's choice for one countdown: 0 edit it, 1 delete it.
                CountdownEntry.Owner view = (CountdownEntry.Owner) first;
                CountdownEntry entry = (CountdownEntry) second;
                if (which == 0) view.edit(entry);
                else view.delete(entry);
                return;
            }
            case 6: {
                // The reminders tool's choice for one reminder: 0 edit it, 1 delete it.
                ReminderItem.Owner view = (ReminderItem.Owner) first;
                ReminderItem item = (ReminderItem) second;
                if (which == 0) view.edit(item);
                else view.delete(item);
                return;
            }
            case 3: {
                // For kind 3, the second slot must be a Context and the third a Runnable.
                Context context = (Context) second;
                Runnable onPick = (Runnable) third;
                if (which == 0) {
                    Location location = WeatherRepo.getLastLocation(context);
                    if (location == null) {
                        Toast.makeText(context, R.string.location_not_found, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A location whose city cannot be resolved is still saved, under an empty
                    // name.
                    String city = WeatherRepo.resolveCity(context, location);
                    savePlace(context, city != null ? city : "", location.getLatitude(), location.getLongitude());
                    onPick.run();
                    return;
                }
                EditText input = new EditText(context);
                input.setSingleLine(true);
                // Only the coordinates field gets a hint showing the expected form, two numbers
                // separated by a comma.
                if (which == 2) {
                    input.setHint("0.000, 0.000");
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                DialogFactory.builder(context)
                        .setTitle(which == 1 ? R.string.ap_prayer_place_pick_city : R.string.ap_prayer_place_type)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, (d, w) -> {
                            // which is captured from the outer click, so OK knows whether the text
                            // is a city name or coordinates. The city text is trimmed as a whole,
                            // while coordinates are trimmed part by part.
                            if (which == 1 ? pickCity(context, input.getText().toString().trim())
                                    : typeCoordinates(context, input.getText().toString())) {
                                onPick.run();
                            } else {
                                Toast.makeText(context, R.string.location_not_found, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            }
        }
    }

    public static void savePlace(Context context, String name, double latitude, double longitude) {
        // Latitude and longitude are stored as strings, so readers must parse them back; apply
        // writes in the background and returns at once.
        context.getSharedPreferences("app_prayer", Context.MODE_PRIVATE).edit()
                .putString("place", name)
                .putString("lat", String.valueOf(latitude))
                .putString("lon", String.valueOf(longitude))
                .apply();
    }

    /** The first place the geocoder finds for the name; false when none. */
    public static boolean pickCity(Context context, String name) {
        // An empty name fails before the geocoder is asked.
        if (name.isEmpty()) {
            return false;
        }
        try {
            // At most one result is asked for; any geocoder exception, such as no geocoding
            // service being available, ends as false.
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(name, 1);
            if (found == null || found.isEmpty()) {
                return false;
            }
            Address address = found.get(0);
            // The locality names the place when the geocoder gives one; otherwise the typed name
            // is kept.
            savePlace(context, address.getLocality() != null ? address.getLocality() : name, address.getLatitude(), address.getLongitude());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** "latitude, longitude" within range; false otherwise. */
    public static boolean typeCoordinates(Context context, String text) {
        // Exactly one comma is accepted: "12.5, 77.3" splits into two parts, while "12,5, 77,3"
        // gives four and fails.
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return false;
        }
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            // The bounds are inclusive, so latitude 90 and longitude -180 pass while latitude 90.1
            // fails.
            if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
                return false;
            }
            // Typed coordinates are saved with an empty place name.
            savePlace(context, "", latitude, longitude);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
