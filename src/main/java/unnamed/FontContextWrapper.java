/*
 * Wraps a context so that views inflated through it take a font loaded from a file.
 * getSystemService hands out one cloned inflater, made on the first request, whose Factory2 builds
 * each view from its tag name and then sets the font on text views. When the font did not load,
 * every request passes to the base context unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A screen's base context with the applied font (a font file, theme_prefs/applied_font_path): its
 * layout inflater gives every text view inflated through it that typeface, keeping the view's
 * bold or italic style. A file that cannot be read leaves the plain font.
 */
public final class FontContextWrapper extends ContextWrapper {
    /**
     * Tried in order for a bare tag; TextView, for example, resolves under the first prefix to
     * android.widget.TextView.
     */
    public static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    public final Typeface typeface;
    /**
     * Made on the first inflater request and reused after that, so the factory is installed only
     * once.
     */
    public LayoutInflater inflater;

    public FontContextWrapper(Context base, String fontPath) {
        super(base);
        // Stays null when createFromFile throws, and a null typeface turns the inflater override
        // off.
        Typeface loaded = null;
        try {
            loaded = Typeface.createFromFile(fontPath);
        } catch (RuntimeException e) {
            Log.w("FontContextWrapper", "font not readable: " + fontPath);
        }
        this.typeface = loaded;
    }

    @Override
    public final Object getSystemService(String name) {
        if (typeface != null && Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // The inflater is cloned with this wrapper as its context, so views inflated
                // through it get the wrapper, and the factory is set on the clone only.
                inflater = ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
                inflater.setFactory2(new FontFactory(inflater, typeface));
            }
            return inflater;
        }
        return super.getSystemService(name);
    }

    /** Creates each view as the inflater would and sets the typeface on text views. */
    public static final class FontFactory implements LayoutInflater.Factory2 {
        public final LayoutInflater inflater;
        public final Typeface typeface;

        public FontFactory(LayoutInflater inflater, Typeface typeface) {
            this.inflater = inflater;
            this.typeface = typeface;
        }

        @Override
        public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            View view = null;
            // Cloned in the context passed for this view, so the view is built with the context
            // that inflation asked for.
            LayoutInflater viewInflater = inflater.cloneInContext(context);
            try {
                // A tag containing a dot is a full class name and is created without a prefix.
                if (name.indexOf('.') >= 0) {
                    view = viewInflater.createView(name, null, attrs);
                } else {
                    // A ClassNotFoundException moves on to the next prefix; if no prefix matches,
                    // view stays null and is returned as null.
                    for (String prefix : PREFIXES) {
                        try {
                            view = viewInflater.createView(name, prefix, attrs);
                            break;
                        } catch (ClassNotFoundException ignored) {
                            // Try the next package.
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure returns null, which makes the inflater fall back to creating
                // the view itself.
                return null;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                Typeface current = text.getTypeface();
                // Keeps the view's style, so a bold TextView becomes the loaded font in bold; a
                // view without a typeface gets the normal style.
                text.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
            }
            return view;
        }

        @Override
        public final View onCreateView(String name, Context context, AttributeSet attrs) {
            // The entry point without a parent delegates to the one above with a null parent, so
            // both take the same path.
            return onCreateView(null, name, context, attrs);
        }
    }
}
