/*
 * Single click-listener class: its kind picks the behaviour, and its target is cast to the type
 * that kind needs, so a wrong pairing throws ClassCastException on the click. Kind 1 maps a home
 * item's type to an open call on the page or on MainActivity. Kinds 2, 3, 7 and 8 each act on
 * their target directly, and unknown kinds do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.WeatherSettings;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;

/**
 * Click listeners by kind. 1: a tap on a home page's item (target: the HomeScreenView) opens it:
 * an app (with its app-lock state, so a locked app still asks for the PIN), a file or shortcut, a
 * system item, or a folder over the page. A tap that ends an item drag opens nothing. 7: the
 * market's Set default button (target: ThemesActivity). 2: the icon picker's back button closes its
 * dialog (target: the TypedHolder of kind 6); 3: its clear button empties the search field (target:
 * the EditText); 8: a tap on the weather square widget (target: its TypedHolder) opens the weather
 * screen. (The other kinds belong to callers not built yet.)
 */
public final class ItemClickListener implements View.OnClickListener {

    public final Object target;
    public final byte kind;

    public ItemClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                HomeScreenView page = (HomeScreenView) target;
                // Clicks on views other than DesktopItemView, or on a view with no item, are
                // ignored.
                DesktopItem item = view instanceof DesktopItemView ? ((DesktopItemView) view).getItem() : null;
                // The drag check stops the release at the end of a drag from also opening the
                // item.
                if (item == null || page.dragController.dragActive) return;
                Activity activity = page.getHostActivity();
                switch (item.type) {
                    // Types 4, 5 and 6 all open by the item's name through the page.
                    case 4:
                    case 5:
                    case 6:
                        page.openApp(item.name);
                        return;
                    case 1: {
                        // Opening needs MainActivity; under any other host the tap does nothing.
                        if (!(activity instanceof MainActivity)) return;
                        MainActivity main = (MainActivity) activity;
                        // Stays false when no listed app matches.
                        boolean locked = false;
                        // Linear search over all apps: the package names must be equal and the
                        // activity names equal or both null, and the first match gives the lock
                        // state.
                        for (int i = 0; i < main.allApps2.size(); i++) {
                            AppDetail app = main.allApps2.get(i);
                            if (app != null && item.packageName != null && item.packageName.equals(app.pkg)
                                    && (item.activityName == null ? app.activityInfoName == null : item.activityName.equals(app.activityInfoName))) {
                                locked = app.isLocked;
                                break;
                            }
                        }
                        // A missing label is passed as an empty string.
                        main.openItem(new Attributes(item.label != null ? item.label : "", item.name, true, item.packageName, item.activityName, false, locked, item.hidden));
                        return;
                    }
                    // Types 3 and 7 build Attributes with the other constructor, from the name and
                    // package only.
                    case 3:
                    case 7:
                        if (activity instanceof MainActivity)
                            ((MainActivity) activity).openItem(new Attributes(item.name, false, 0, item.packageName, false));
                        return;
                    // Other item types are ignored.
                    default:
                        return;
                }
            }
            // The holder's secondary field must hold the dialog.
            case 2:
                ((Dialog) ((TypedHolder) target).secondary).dismiss();
                return;
            case 3:
                ((EditText) target).setText("");
                return;
            case 8: {
                // Here secondary must be a Context that can start an activity.
                Context context = (Context) ((TypedHolder) target).secondary;
                context.startActivity(new Intent(context, WeatherSettings.class));
                return;
            }
            case 7: {
                // The market's Set default button: the home screen is asked to drop the applied
                // theme (isApplyDefaultTheme) and the market closes.
                Activity market = (Activity) target;
                android.content.Intent data = new android.content.Intent();
                data.putExtra("isApplyDefaultTheme", true);
                // The result is set before finish, so it is delivered when the market closes.
                market.setResult(Activity.RESULT_OK, data);
                market.finish();
                return;
            }
            // Kinds without a case fall out without doing anything.
            default:
        }
    }
}
