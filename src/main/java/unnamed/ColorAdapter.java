/*
 * Backs a grid of colour swatches built from hex strings. getView binds each cell and gives it a
 * click that stores the choice and ends the picker activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The colour picker's grid: one round swatch per colour of the list (hex without '#'). Picking one
 * makes it the launcher's accent colour (key_default_color, in place of the wallpaper's colour),
 * and the picker closes with RESULT_OK.
 */
public final class ColorAdapter extends BaseAdapter {
    public final Context context;
    public final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public final int getCount() {
        return colors.length;
    }

    @Override
    public final Object getItem(int position) {
        return colors[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final int colorAt(int position) {
        // Color.parseColor throws IllegalArgumentException for a string that is not valid hex, so
        // every entry must be 6 or 8 hex digits.
        return Color.parseColor("#" + colors[position]);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its size, and only new ones get layout params.
        ImageView swatch = (ImageView) convertView;
        if (swatch == null) {
            // This is 48 dp in pixels: at density 2.0 it is 96 px.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            swatch = new ImageView(context);
            swatch.setLayoutParams(new GridView.LayoutParams(size, size));
        }
        // A new oval is made on each bind, so a recycled cell never keeps the previous position's
        // colour.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(colorAt(position));
        swatch.setImageDrawable(circle);
        swatch.setContentDescription("#" + colors[position]);
        // The listener is set again on each bind, so a recycled cell saves the colour of its
        // current position.
        swatch.setOnClickListener(v -> {
            PreferenceHelper.getPreferences(context).edit()
                    .putInt("key_default_color", colorAt(position))
                    .putBoolean("user_material_color", false)
                    .apply();
            // The context must be an Activity; any other context makes this cast throw.
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
        return swatch;
    }
}
