/*
 * Builds a gauge view reused as a note card: the value and bar are hidden, and the detail line
 * shows the saved note or a hint. The preference key is fixed at construction from the launcher's
 * current page, so each page's widget keeps its own note. The view's tag holds this object, a
 * click asks MainActivity to edit note 100019, and save writes the text and redraws it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The material notes widget (100019): the note kept for the desktop page it was made on
 * (preference material_notes_widget_100019_&lt;page&gt;); a tap opens it in the note editor.
 */
public final class MaterialNotesWidget {
    public final View view;
    public final String key;

    public MaterialNotesWidget(Context context) {
        // Outside MainActivity, or before its pager exists, page 0 is used.
        int page = context instanceof MainActivity && ((MainActivity) context).viewPager != null ? ((MainActivity) context).viewPager.getCurrentItem() : 0;
        this.key = "material_notes_widget_100019_" + page;
        this.view = LayoutInflater.from(context).inflate(R.layout.material_gauge_widget, null, false);
        this.view.findViewById(R.id.pb_value).setVisibility(View.GONE);
        this.view.findViewById(R.id.tv_value).setVisibility(View.GONE);
        ((TextView) this.view.findViewById(R.id.tv_title)).setText(R.string.notes);
        showNote();
        this.view.setTag(this);
        // The click casts the view's context to MainActivity, so it expects the view to have been
        // inflated with that activity's context.
        this.view.setOnClickListener(v -> ((MainActivity) v.getContext()).editNote(v, "100019"));
    }

    public final void showNote() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.view.getContext());
        String note = prefs.getString(this.key, "");
        TextView detail = (TextView) this.view.findViewById(R.id.tv_detail);
        // An empty or never-saved note shows the hint instead.
        detail.setText(note.isEmpty() ? this.view.getContext().getString(R.string.material_notes_hint) : note);
    }

    /** The note kept and shown. */
    public final void save(String note) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // showNote already reads the new text.
        PreferenceManager.getDefaultSharedPreferences(this.view.getContext()).edit().putString(this.key, note).apply();
        showNote();
    }
}
