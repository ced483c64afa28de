/*
 * Orders AppDetail objects by label using compareToIgnoreCase, with a null label treated as the
 * empty string, so those apps sort first. Both arguments must be AppDetail, or the cast throws.
 */
package unnamed;

import com.calroro.maclauncher.model.AppDetail;

import java.util.Comparator;

/** Kind 24: apps in alphabetical order of their labels, ignoring case (the app lists' name sort). */
public final class EntryComparator implements Comparator<Object> {
    public final byte kind;

    public EntryComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        String a = ((AppDetail) first).label;
        String b = ((AppDetail) second).label;
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }
}
