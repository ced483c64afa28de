/*
 * Each constant pairs a string resource for the menu row's text with a drawable for its icon. The
 * declaration order is the order that values() and ordinal() give, so moving a constant changes
 * both.
 */
package unnamed;

import com.themestime.mac.ui.launcher.R;

/** The actions a home widget's menu offers, in the order its rows may show them. */
public enum WidgetType {
    RECONFIGURE(R.string.widget_reconfigure, R.drawable.appmenu_ic_icon),
    WATCH_FACE_STYLE(R.string.widget_watch_face_style, R.drawable.wf_ic_watch),
    GET_FOR_WATCH(R.string.widget_get_for_watch, R.drawable.wf_ic_watch),
    CLOCK_SETTINGS(R.string.clock_settings, R.drawable.appmenu_ic_open),
    RESET_SIZE(R.string.widget_reset_size, R.drawable.appmenu_ic_swap),
    REMOVE(R.string.remove, R.drawable.appmenu_ic_remove);

    /** The row's text and icon in the widget menu. */
    public final int labelRes;
    public final int iconRes;

    WidgetType(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }
}
