/*
 * Wraps a SortedMap as a view tied to a key owner. Ordering queries go straight to the backing
 * map. Range views wrap the backing map's matching range in a new view with the same owner, so
 * views can nest. The key set is created on first request and then reused.
 */
package unnamed;

import java.util.Comparator;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeyMapView extends KeyMapViewBase implements SortedMap {
    public SortedSet keySetCache;
    public final KeyOwner owner;

    /**
     * Overridable factory: each call builds a new KeySetView over the current backing map.
     * getCachedKeySet stores the first result.
     */
    public SortedSet createKeySet() {
        return new KeySetView(this.owner, getBackingSortedMap());
    }

    public SortedSet getCachedKeySet() {
        if (this.keySetCache == null) {
            this.keySetCache = createKeySet();
        }
        return this.keySetCache;
    }

    @Override
    public final Comparator comparator() {
        return getBackingSortedMap().comparator();
    }

    public SortedMap getBackingSortedMap() {
        return (SortedMap) this.backingMap;
    }

    @Override
    public final Object firstKey() {
        return getBackingSortedMap().firstKey();
    }

    @Override
    public SortedMap headMap(Object obj) {
        // Standard SortedMap range views read through to the original map, so changes made through
        // either map show in both.
        return new SortedKeyMapView(this.owner, getBackingSortedMap().headMap(obj));
    }

    @Override
    public Set keySet() {
        return getCachedKeySet();
    }

    @Override
    public final Object lastKey() {
        return getBackingSortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        return new SortedKeyMapView(this.owner, getBackingSortedMap().subMap(obj, obj2));
    }

    @Override
    public SortedMap tailMap(Object obj) {
        return new SortedKeyMapView(this.owner, getBackingSortedMap().tailMap(obj));
    }

    public SortedKeyMapView(KeyOwner keyOwner, SortedMap sortedMap) {
        super(keyOwner, sortedMap);
        this.owner = keyOwner;
    }
}
