/*
 * When called, loads one widget entry's preview drawable from the adapter's context, so the caller
 * can run it on a worker thread and take the drawable back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.concurrent.Callable;

/**
 * Kind 24: the preview of a launcher widget row in the widget picker's list (LauncherListAdapter
 * mode 2), rendered off the main thread for PreviewLoader: the catalog entry's preview art.
 */
public final class AdapterRunnable implements Callable<Drawable> {

    public final LauncherListAdapter adapter;
    public final WidgetEntry entry;
    public final byte kind;

    public AdapterRunnable(LauncherListAdapter adapter, WidgetEntry entry, byte kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final Drawable call() {
        Drawable drawable = adapter.context.getDrawable(entry.previewRes);
        // mutate gives this row a drawable whose state is not shared with other uses of the same
        // resource, so later tint or alpha changes stay local. A null result stays null.
        return drawable != null ? drawable.mutate() : null;
    }
}
