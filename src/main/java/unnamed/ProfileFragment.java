package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.RingtoneItem;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.WallpaperItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's Profile page: the user's name and, per store page, what was applied from it lately
 * (the applied_items lists, newest first).
 */
public final class ProfileFragment extends Fragment {
    public static final String[] KEYS = {"Theme", "Wallpapers", "Ringtone", "Fonts"};
    public static final int[] TITLES = {R.string.themes, R.string.wallpapers, R.string.ringtones, R.string.fonts};

    public TextView nameView;
    public LinearLayout listView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameView = view.findViewById(R.id.tv_profile_name);
        listView = view.findViewById(R.id.ll_applied_items);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        String name = AdPolicy.getUsername(activity);
        nameView.setText(name == null || name.isEmpty() ? getString(R.string.profile) : name);
        listView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < KEYS.length; i++) {
            List items = loadApplied(activity, KEYS[i]);
            if (items == null || items.isEmpty()) continue;
            TextView header = (TextView) inflater.inflate(R.layout.item_profile_header, listView, false);
            header.setText(TITLES[i]);
            listView.addView(header);
            for (Object item : items) {
                TextView row = (TextView) inflater.inflate(R.layout.item_profile_row, listView, false);
                row.setText(titleOf(item));
                listView.addView(row);
            }
        }
        if (listView.getChildCount() == 0) {
            TextView empty = (TextView) inflater.inflate(R.layout.item_profile_row, listView, false);
            empty.setText(R.string.no_items);
            listView.addView(empty);
        }
    }

    /** The applied list saved under key (LauncherUtils.saveAppliedItem), newest first. */
    public static List loadApplied(Context context, String key) {
        Class type = "Theme".equals(key) ? ThemeItem.class : "Wallpapers".equals(key) ? WallpaperItem.class
                : "Ringtone".equals(key) ? RingtoneItem.class : FontItem.class;
        String json = context.getSharedPreferences("applied_items", 0).getString(key, "[]");
        return (List) new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The name an applied item is shown by (its id when it has none). */
    public static String titleOf(Object item) {
        String title = item instanceof ThemeItem ? ((ThemeItem) item).name
                : item instanceof WallpaperItem ? ((WallpaperItem) item).title
                : item instanceof RingtoneItem ? ((RingtoneItem) item).title
                : item instanceof FontItem ? ((FontItem) item).title : null;
        if (title != null) return title;
        return item instanceof ThemeItem ? ((ThemeItem) item).id
                : item instanceof WallpaperItem ? ((WallpaperItem) item).id
                : item instanceof RingtoneItem ? ((RingtoneItem) item).id
                : item instanceof FontItem ? ((FontItem) item).id : "";
    }
}
