/*
 * Saves the tapped entry of the adapter's string items, prefixed with '#', under both colour keys
 * together with its position, then asks the adapter to rebind.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

/**
 * A colour of the colour list tapped: it becomes the taskbar and start menu colour, its position is
 * remembered (the tick moves to it) and the list is drawn again.
 */
public final class ColorItemClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final SharedPreferences.Editor editor;
    public final int position;

    public ColorItemClickListener(MultiTypeAdapter adapter, SharedPreferences.Editor editor, int position) {
        this.adapter = adapter;
        this.editor = editor;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's items must be a String[] of hex without '#'.
        String color = "#" + ((String[]) adapter.items)[position];
        editor.putString("taskbar_color", color);
        editor.putString("startmenu_color", color);
        editor.putInt("color_pos", position);
        // One apply writes all three values together through the shared editor.
        editor.apply();
        adapter.notifyDataSetChanged();
    }
}
