/*
 * A plain mutable record with no logic; callers compare tintKey with the current theme to decide
 * when tintedDrawable must be made again.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A taskbar button's tint: the drawable it was given (sourceDrawable), the tinted copy made from
 * it for the current theme (tintedDrawable) and that theme's key (tintKey), so the copy is made
 * once per theme.
 */
public final class IconTintState {
    public Drawable sourceDrawable;
    public Drawable tintedDrawable;
    public String tintKey;
}
