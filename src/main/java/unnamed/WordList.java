/*
 * Holds four views of one inflated layout, plus a byte kind and a boolean flag, all set once in
 * the constructor.
 */
package unnamed;

import android.view.View;

/**
 * The view binding of the colour picker (colors_activity_layout): its root, the colour grid, the
 * back icon and the default colour row.
 */
public final class WordList {
    public final View rootView;
    public final View listView;
    public final View iconView;
    public final View textView;
    public final byte kind;
    public final boolean flag;

    public WordList(View rootView, View listView, View iconView, View textView, byte kind, boolean flag) {
        this.rootView = rootView;
        this.listView = listView;
        this.iconView = iconView;
        this.textView = textView;
        this.kind = kind;
        this.flag = flag;
    }
}
