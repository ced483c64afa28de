/*
 * Binds CustomiseActivity.sections to list rows. Each row gets a gradient tile, a title and an
 * optional subtitle coloured for dark or light, plus a click action. Sections in OPENED_HERE go
 * through open, which starts their activity; every other section gets a ClickDispatcher of kind
 * 10. chooseAppearance stores the chosen appearance and recreates the activity, so the list is
 * rebuilt in the new colours.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.ColorsActivity;
import com.calroro.maclauncher.activity.CustomiseActivity;
import com.calroro.maclauncher.activity.ThemesActivity;
import com.calroro.maclauncher.background.WallpapersActivity;
import com.themestime.mac.ui.launcher.R;
import com.welrovan.watchfacekit.ui.WatchFacePickerActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The customise list: each section with its gradient icon tile, title and subtitle, drawn for the
 * dark or light appearance. A tap opens the section: the appearance choice, the colour picker,
 * the wallpapers, the watch faces or the catalogue's more apps tab here; the others (styles,
 * themes, widgets, ringtones, fonts, stickers, lock screens, profile) are home's to open, so the
 * screen hands the section back to home as customise_item (request 86) and closes.
 */
public final class CustomiseAdapter extends RecyclerView.Adapter<CustomiseAdapter.Holder> {
    /**
     * The order matches the dialog's labels, so a choice's index maps straight to the stored
     * value.
     */
    public static final String[] APPEARANCES = {"system", "dark", "light"};

    /** The sections this screen opens itself (open); the rest are answered to home. */
    static final List<String> OPENED_HERE = Arrays.asList("colors", "wallpapers", "watch_faces", "more_apps");
    public final CustomiseActivity activity;
    /**
     * dark picks the text colours; density turns the tile's dp radius into pixels.
     */
    public final boolean dark;
    public final float density;

    public CustomiseAdapter(CustomiseActivity activity, boolean dark, float density) {
        this.activity = activity;
        this.dark = dark;
        this.density = density;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;

        public Holder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            icon = itemView.findViewById(R.id.customise_item_icon);
            title = itemView.findViewById(R.id.customise_item_title);
            subtitle = itemView.findViewById(R.id.customise_item_subtitle);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customise_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        CustomiseItem item = CustomiseActivity.sections[position];
        // A new drawable is made per bind, so rows never share one tile and restyle it.
        GradientDrawable tile = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{item.colorStart, item.colorEnd});
        // A 10 dp corner radius, in pixels.
        tile.setCornerRadius(10 * density);
        holder.icon.setBackground(tile);
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.titleRes);
        holder.title.setTextColor(dark ? 0xFFFFFFFF : 0xFF202020);
        // A subtitleRes of 0 means no subtitle; GONE makes the view take no space.
        if (item.subtitleRes != 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.subtitleRes);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        holder.subtitle.setTextColor(dark ? 0xFFAEAEB2 : 0xFF6E6E73);
        // The sections home opens are answered to it (ClickDispatcher 10: customise_item); the others open here.
        holder.itemView.setOnClickListener(OPENED_HERE.contains(item.key) ? v -> open(item.key) : new ClickDispatcher(this, item, (byte) 10));
    }

    @Override
    public final int getItemCount() {
        // The static sections array is read on every call, so it must not change without notifying
        // the adapter.
        return CustomiseActivity.sections.length;
    }

    public final void open(String key) {
        // A key without a case does nothing.
        switch (key) {
            case "appearance":
                chooseAppearance();
                return;
            case "colors":
                activity.startActivity(new Intent(activity, ColorsActivity.class));
                return;
            case "wallpapers":
                activity.startActivity(new Intent(activity, WallpapersActivity.class));
                return;
            case "watch_faces":
                // The picker answers home in this screen's place (request 86), which places the face.
                activity.startActivity(new Intent(activity, WatchFacePickerActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                // The screen closes at once, and its result now comes from the picker.
                activity.finish();
                return;
            case "more_apps":
                // tab_pos 2 selects the catalogue tab to open on.
                activity.startActivity(new Intent(activity, ThemesActivity.class).putExtra("tab_pos", 2));
                return;
        }
    }

    /** System, dark or light, kept as the appearance; the screen is drawn again in it. */
    public final void chooseAppearance() {
        // A stored mode that matches none of APPEARANCES leaves the first choice, system, checked.
        String current = BlurSupportChecker.getThemeMode(activity);
        int checked = 0;
        for (int i = 0; i < APPEARANCES.length; i++) {
            if (APPEARANCES[i].equals(current)) {
                checked = i;
            }
        }
        String[] labels = {activity.getString(R.string.appearance_system), activity.getString(R.string.appearance_dark), activity.getString(R.string.appearance_light)};
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.appearance)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // The choice is stored before recreate, so the new instance reads the new
                    // appearance.
                    PreferenceHelper.getPreferences(activity).edit().putString("appearance", APPEARANCES[which]).apply();
                    dialog.dismiss();
                    activity.recreate();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
