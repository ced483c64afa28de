/*
 * Customise hub screen. It draws edge to edge behind transparent system bars, shows a
 * CustomiseAdapter list, and can open one of the keys in the static sections table straight away
 * from the tab extra. Insets are handled by CustomiseInsetsListener, which receives the density
 * and the list's original padding. ActivityContextHelper wraps the base context and is called
 * again after creation.
 */
package com.calroro.maclauncher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

import unnamed.ActivityContextHelper;
import unnamed.BackClickListener;
import unnamed.BlurSupportChecker;
import unnamed.CustomiseAdapter;
import unnamed.CustomiseInsetsListener;
import unnamed.CustomiseItem;
import unnamed.HostActivity;

public class CustomiseActivity extends HostActivity {

    /**
     * Thirteen entries, each with a distinct lowercase key, a title string, a subtitle string (0
     * for appearance), an icon and two color values. The keys are what the tab extra is matched
     * against.
     */
    public static final CustomiseItem[] sections = new CustomiseItem[]{
            new CustomiseItem("appearance", R.string.appearance, 0, R.drawable.ic_appearance, -8553729, -10593050),
            new CustomiseItem("colors", R.string.colors, R.string.customise_sub_colors,
                    R.drawable.ic_mac_palette, -19648, -34304),
            new CustomiseItem("styles", R.string.customise_styles, R.string.customise_sub_styles,
                    R.drawable.appmenu_ic_icon, -2453505, -5287202),
            new CustomiseItem("themes", R.string.themes, R.string.customise_sub_themes,
                    R.drawable.ic_theme, -34166, -51361),
            new CustomiseItem("wallpapers", R.string.wallpapers, R.string.customise_sub_wallpapers,
                    R.drawable.ic_wallpapers, -9381889, -16087809),
            new CustomiseItem("widgets", R.string.widgets, R.string.customise_sub_widgets,
                    R.drawable.ic_glass_widgets, -10558582, -14109618),
            new CustomiseItem("watch_faces", R.string.watch_faces, R.string.customise_sub_watch_faces,
                    R.drawable.wf_ic_watch, -10038065, -15754328),
            new CustomiseItem("ringtones", R.string.ringtones, R.string.customise_sub_ringtones,
                    R.drawable.ic_ringtone, -14003, -24822),
            new CustomiseItem("fonts", R.string.fonts, R.string.customise_sub_fonts,
                    R.drawable.ic_fonts, -7434605, -10855841),
            new CustomiseItem("stickers", R.string.stickers, R.string.customise_sub_stickers,
                    R.drawable.ic_stickers, -29992, -2083958),
            new CustomiseItem("lock_screen", R.string.lock_screen, R.string.customise_sub_lock_screen,
                    R.drawable.appmenu_ic_lock, -10169601, -13338378),
            new CustomiseItem("more_apps", R.string.more_apps, R.string.customise_sub_more_apps,
                    R.drawable.ic_glass_more_apps, -24763, -41446),
            new CustomiseItem("profile", R.string.profile, R.string.customise_sub_profile,
                    R.drawable.ic_profile, -6118672, -10593050),
    };

    @Override
    public final void attachBaseContext(Context base) {
        base = ActivityContextHelper.wrapContext(base);
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turning off decor fitting lets content draw under the status and navigation bars, which
        // are made transparent; the insets listener on the root then receives the bar insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        setContentView(R.layout.activity_customise);
        BlurSupportChecker.applyTheme(this);

        View root = findViewById(R.id.customise_root);
        RecyclerView list = findViewById(R.id.customise_list);

        float dp = getResources().getDisplayMetrics().density;
        // The padding is read before any insets arrive, so the listener gets the layout's base
        // values rather than values already adjusted.
        int paddingLeft = list.getPaddingLeft();
        int paddingBottom = list.getPaddingBottom();
        CustomiseInsetsListener insetsListener = new CustomiseInsetsListener(this, dp, paddingLeft, list, paddingBottom);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        findViewById(R.id.customise_back).setOnClickListener(new BackClickListener(this, (byte) 5));

        // Dark mode is read once here, after applyTheme, and handed to the adapter along with the
        // density.
        boolean dark = BlurSupportChecker.isDarkMode(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CustomiseAdapter(this, dark, dp));
        // Home names the section to open at once (its customiseTab: Wallpapers, colors, More Apps).
        String tab = getIntent().getStringExtra("tab");
        // Spaces become underscores and case is ignored; for example, tab "More Apps" becomes
        // More_Apps and matches more_apps. Because the keys are distinct, at most one section
        // opens, and a null tab opens none.
        for (CustomiseItem item : sections) {
            if (tab != null && item.key.equalsIgnoreCase(tab.replace(' ', '_'))) ((CustomiseAdapter) list.getAdapter()).open(item.key);
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityContextHelper.onActivityPostCreate(this);
    }

}
