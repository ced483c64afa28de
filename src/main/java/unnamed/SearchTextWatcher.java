package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calroro.maclauncher.activity.AppsListActivity;

/**
 * Search fields' text watchers, picked by kind. Kind 0: the app picker's search; each change
 * refilters the current tab by label, and the clear button shows only while there is text. Kind 18:
 * the widget picker's search.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public SearchTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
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
                AppsListActivity activity = (AppsListActivity) this.target;
                String text = s.toString();
                activity.clearButton.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                activity.filterApps(text);
                return;
            }
            case 18: {
                // The widget picker's search: both widget tabs follow the text; the clear button
                // shows only while there is text.
                WidgetPickerDialog picker = (WidgetPickerDialog) this.target;
                String text = s.toString();
                picker.clearView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                picker.widgetAdapter.setFilter(text);
                picker.systemAdapter.setFilter(text);
                picker.updateEmptyState();
                return;
            }
        }
    }
}
