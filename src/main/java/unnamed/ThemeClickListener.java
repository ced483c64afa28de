/*
 * Has a single method, so ThemeAdapter.listener can be set with a lambda.
 */
package unnamed;

import com.calroro.maclauncher.model.ThemeItem;

/** A tap on a theme of the store's list, with its row. */
public interface ThemeClickListener {
    void onThemeClicked(ThemeItem item, int position);
}
