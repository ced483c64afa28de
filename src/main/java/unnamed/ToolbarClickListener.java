/*
 * Serves two header views of ThemesNewActivity. Kind 0 runs the normal back handling, and any
 * other kind acts on the ViewPager page now shown. Pages 0, 3 and 5 have an action, and any other
 * page does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calroro.maclauncher.activity.ThemesActivity;
import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The store's header, by kind: 0 the back arrow; 1 the header button of the page shown: on Themes
 * "Set default" returns isApplyDefaultTheme (the home screen then drops the applied theme), on
 * Fonts it forgets the applied font, on Profile "More apps" opens the market's Apps tab.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final ThemesNewActivity activity;
    public final byte kind;

    public ToolbarClickListener(ThemesNewActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Going through the dispatcher runs any registered back callbacks before the
                // default finish.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int page = activity.viewPager.getCurrentItem();
                if (page == 0) {
                    Intent data = new Intent();
                    data.putExtra("isApplyDefaultTheme", true);
                    // -1 is Activity.RESULT_OK, so the caller receives the intent carrying the
                    // flag.
                    activity.setResult(-1, data);
                    activity.finish();
                } else if (page == 3) {
                    // Removes both saved font keys from theme_prefs in one edit.
                    activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit()
                            .remove("applied_font_id").remove("applied_font_path").apply();
                    TabsAdapter adapter = (TabsAdapter) activity.viewPager.getAdapter();
                    // The fragment is looked up only when the adapter exists; without a
                    // StoreFragment holding a font adapter, only the preferences and the toast
                    // change.
                    Fragment fragment = adapter == null ? null : adapter.getFragment(3);
                    if (fragment instanceof StoreFragment && ((StoreFragment) fragment).fontAdapter != null) {
                        // No row shows Applied any more.
                        ((StoreFragment) fragment).fontAdapter.context = null;
                        ((StoreFragment) fragment).fontAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(activity, R.string.default_font_restored, Toast.LENGTH_SHORT).show();
                } else if (page == 5) {
                    Intent intent = new Intent(activity, ThemesActivity.class);
                    // tab_pos 2 selects the tab ThemesActivity opens on; this activity is not
                    // finished and stays beneath it.
                    intent.putExtra("tab_pos", 2);
                    activity.startActivity(intent);
                }
                return;
        }
    }
}
