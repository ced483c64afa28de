/*
 * One BaseAdapter class serving three lists, chosen by the type byte. getCount, getItem, getItemId
 * and getView each switch on that byte and cast context and items to what that kind needs. The
 * colour list draws swatches from hex strings and marks the row whose position is saved under
 * color_pos in default preferences. Clicks on colour rows and grid cells go to separate listener
 * classes, which receive this adapter and the row position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calroro.maclauncher.activity.ColorsActivity;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.QuickAccess;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

// Types: 0 = colour list, 1 = quick access list, 2 = this-PC grid.
public final class MultiTypeAdapter extends BaseAdapter {

    /**
     * Static, so every adapter shares the inflater set by the latest fragment constructor; only
     * the grid branch of getView uses it.
     */
    public static LayoutInflater inflater;

    public final Object context;
    public final Object items;
    public final byte type;

    /**
     * For type 0, items must be a String[] and the activity a ColorsActivity; for type 1, items
     * must be an ArrayList of QuickAccess. These match the casts in getView.
     */
    public MultiTypeAdapter(Activity activity, Object items, byte type) {
        this.type = type;
        this.context = activity;
        this.items = items;
    }

    /**
     * Always builds the grid kind, and sets the shared inflater that getView needs before it can
     * inflate a grid cell.
     */
    public MultiTypeAdapter(FileBrowserFragment desktopFragment, ArrayList desktopList) {
        type = 2;
        this.context = desktopFragment;
        this.items = desktopList;

        LayoutInflater layoutInflater = (LayoutInflater) desktopFragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater = layoutInflater;
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 0x0: {
                return ((String[]) items).length;
            }

            case 0x1: {
                return ((ArrayList) items).size();
            }

            default: {
                return ((ArrayList) items).size();
            }
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (type) {
            case 0x0: {
                return ((String[]) items)[i];
            }

            case 0x1: {
                return ((ArrayList) items).get(i);
            }

            // The grid returns the position itself, not the element at it.
            default: {
                return i;
            }
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (type) {
            case 0x0: {
                break;
            }

            case 0x1: {
                break;
            }

            // Only the grid has real ids (the position); the other kinds report 0 for every row.
            default: {
                return i;
            }
        }
        return 0L;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        switch (type) {
            case 0x0: { // colour list
                ColorViewHolder holder;
                View inflate;
                // A new row keeps its holder in the view tag, so recycled rows skip the
                // findViewById lookups.
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) ((ColorsActivity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    inflate = layoutInflater.inflate(R.layout.color_list_items, viewGroup, false);
                    holder = new ColorViewHolder();

                    holder.cardView = (CardView) inflate.findViewById(R.id.cardView);
                    holder.selectedIcon = (ImageView) inflate.findViewById(R.id.iv_selected_color);

                    inflate.setTag(holder);
                } else {
                    holder = (ColorViewHolder) convertView.getTag();
                    inflate = convertView;
                }
                // The editor is created for each bound row and handed to that row's click
                // listener.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((ColorsActivity) context);
                SharedPreferences.Editor editor = prefs.edit();
                // Each item is a hex colour without the leading #, so "FF0000" becomes #FF0000; a
                // malformed code makes parseColor throw IllegalArgumentException.
                holder.cardView.setCardBackgroundColor(Color.parseColor("#" + ((String[]) items)[i]));
                int savedPosition = prefs.getInt("color_pos", -1);

                // The tick shows only on the saved position, and the default -1 means nothing is
                // selected. The explicit GONE branch clears a tick left on a recycled row.
                if (savedPosition != -1 && savedPosition == i) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
                inflate.setOnClickListener(new ColorItemClickListener(this, editor, i));
                return inflate;
            }

            case 0x1: { // quick access list
                QuickAccessViewHolder holder;
                View inflate;
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View newView = layoutInflater.inflate(R.layout.quick_access_list_items, viewGroup, false);
                    QuickAccessViewHolder newHolder = new QuickAccessViewHolder();
                    newHolder.label = (TextView) newView.findViewById(R.id.tv_item);
                    newView.setTag(newHolder);
                    holder = newHolder;
                    inflate = newView;
                } else {
                    holder = (QuickAccessViewHolder) convertView.getTag();
                    inflate = convertView;
                }

                holder.label.setText(((QuickAccess) ((ArrayList) items).get(i)).name);
                // The entry's icon is drawn to the left of its name.
                holder.label.setCompoundDrawablesWithIntrinsicBounds(((QuickAccess) ((ArrayList) items).get(i)).icon, null, null, null);
                return inflate;
            }

            default: { // this-PC grid
                View view = convertView;
                // Grid cells reuse convertView without a holder, so both child views are looked up
                // on every call.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.this_pc_grid_items, viewGroup, false);
                }

                TextView textView = (TextView) view.findViewById(R.id.textView1);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);

                // The grid cell's name is localized through the fragment's activity before it is
                // shown.
                textView.setText(FileBrowserFragment.getLocalizedName(((FileBrowserFragment) context).activity, ((Attributes) ((ArrayList) items).get(i)).name));
                imageView.setImageResource(((Attributes) ((ArrayList) items).get(i)).imageid);
                view.setOnClickListener(new GridItemClickListener(this, i, (byte) 1));
                return view;
            }
        }
    }
}
