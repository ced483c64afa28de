/*
 * Immutable description of one customise section. CustomiseAdapter reads it to bind a row and uses
 * key to choose the row's click action.
 */
package unnamed;

/**
 * One row of the customise list: its key (what a tap opens), title and subtitle strings (0: no
 * subtitle), icon and the two colours of the icon tile's gradient.
 */
public final class CustomiseItem {
    public final String key;
    public final int titleRes;
    public final int subtitleRes;
    public final int iconRes;
    public final int colorStart;
    public final int colorEnd;

    public CustomiseItem(String key, int titleRes, int subtitleRes, int iconRes, int colorStart, int colorEnd) {
        this.key = key;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.iconRes = iconRes;
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
    }
}
