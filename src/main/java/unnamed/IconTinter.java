/*
 * Static holders only: the private constructor means nothing ever creates an instance, so both
 * fields are shared process-wide.
 */
package unnamed;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tint state of each taskbar button (forgotten with the button) and the one background thread
 * the tinted copies are made on, one after another.
 */
public final class IconTinter {
    /**
     * Weak keys let a button's entry be collected once nothing else refers to that button.
     */
    public static final WeakHashMap states = new WeakHashMap();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private IconTinter() {
    }
}
