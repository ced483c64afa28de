/*
 * Key listener for the start menu's search field. When enter is released and text is present, it
 * launches the first app in the drawer. Otherwise it returns false so the key is handled normally.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;

/**
 * The keyboard's enter key in the start menu's search field: with a search typed, the first app
 * the list shows opens, as a tap on it would. Other keys go on to the field.
 */
public final class SearchKeyListener implements View.OnKeyListener {
    public final MainActivity activity;

    public SearchKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of enter counts, so the key-down passes through and one press launches
        // once.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        AppDrawer drawer = activity.appDrawer;
        // An empty field, a missing drawer or an empty item list each return false and launch
        // nothing.
        if (activity.searchEditText.getText().length() == 0 || drawer == null || drawer.items.isEmpty()) {
            return false;
        }
        // Takes the first of the drawer's current items, which must be an AppDetail.
        AppDetail app = (AppDetail) drawer.items.get(0);
        activity.launchApp(app.pkg, app.activityInfoName, app.userId, false);
        // Returning true consumes the release so the field doesn't also handle it.
        return true;
    }
}
