package unnamed;

/** The actions a home widget's menu offers, in the order its rows may show them. */
public enum WidgetType {
    RECONFIGURE,
    WATCH_FACE_STYLE,
    GET_FOR_WATCH,
    CLOCK_SETTINGS,
    RESET_SIZE,
    REMOVE
}
