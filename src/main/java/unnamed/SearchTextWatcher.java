/*
 * One TextWatcher class for several search fields, chosen by kind. Only afterTextChanged acts, and
 * it reads the whole text each time. target is cast to what each kind expects: a TypedHolder or an
 * AppsListActivity for kind 0, a MainActivity for 7 and a WidgetPickerDialog for 18. Any other
 * kind does nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.activity.MainActivity;

/**
 * Search fields' text watchers, picked by kind. Kind 0: the app picker's search; each change
 * refilters the current tab by label, and the clear button shows only while there is text. Kind 7:
 * the start menu's search; its app list keeps the apps whose name holds the text. Kind 18: the
 * widget picker's search.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;
    /**
     * Set only by the four-argument constructor; kind 0 over a TypedHolder needs both views or it
     * throws a NullPointerException.
     */
    public View clearView;
    public TextView emptyView;

    public SearchTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 0 over the icon picker (a TypedHolder): its clear button and its no-match text. */
    public SearchTextWatcher(Object target, View clearView, TextView emptyView, byte kind) {
        // Chains so target and kind are set the same way as in the short constructor.
        this(target, kind);
        this.clearView = clearView;
        this.emptyView = emptyView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {
            case 0: {
                // A TypedHolder is checked first; every other kind 0 target is cast to
                // AppsListActivity.
                if (this.target instanceof TypedHolder) {
                    // The icon picker: its grid keeps the icons whose name holds the text.
                    String text = s.toString();
                    clearView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                    // filter returns how many icons remain. Example: text that no icon name holds
                    // gives 0, so the no-match text shows.
                    int shown = ((IconPickerAdapter) ((TypedHolder) this.target).primary).filter(text);
                    emptyView.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
                    // The return keeps the icon picker away from the AppsListActivity cast below,
                    // which would throw.
                    return;
                }
                AppsListActivity activity = (AppsListActivity) this.target;
                String text = s.toString();
                // The clear button hides as soon as the text is empty, for example after the last
                // character is deleted.
                activity.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                activity.filterApps(text);
                return;
            }
            case 7: {
                // The start menu's search field (MultiTask 10): the drawer shows the matching apps.
                AppDrawer drawer = ((MainActivity) this.target).appDrawer;
                // appDrawer may be null; then the typed text filters nothing.
                if (drawer != null) {
                    drawer.filter(s.toString());
                }
                return;
            }
            case 18: {
                // The widget picker's search: both widget tabs follow the text; the clear button
                // shows only while there is text.
                WidgetPickerDialog picker = (WidgetPickerDialog) this.target;
                String text = s.toString();
                picker.clearView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                // Both tabs get the same text, so switching tabs shows results for the current
                // query.
                picker.widgetAdapter.setFilter(text);
                picker.systemAdapter.setFilter(text);
                // Runs after both filters so the empty state uses the new counts.
                picker.updateEmptyState();
                return;
            }
        }
    }
}
