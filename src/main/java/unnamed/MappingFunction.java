/*
 * Implements one Mapper whose behaviour is chosen by the byte kind fixed at construction. apply
 * switches on kind and casts the input to the type that branch expects, so a mismatched input
 * fails with ClassCastException. The branches cover character tests, JSON descriptor registration
 * and member formatting, JSON config flags, first-letter capitalisation, scroll state rebuilt from
 * saved lists, clearing and reading two database tables, refreshing a layer node's mapper or
 * restoring a cached layer, and cancelling a held handle. Every Throwable raised inside apply
 * leaves it unchanged through rethrow, checked ones included.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MappingFunction implements Mapper {

    /**
     * Branch selector read by apply. Values 0 to 28 each have their own case, and every other
     * byte, negatives included, goes to the default branch, which expects a CancellableHolder.
     */
    public final byte kind;

    /**
     * Both arguments are ignored. The instance always gets kind 9, whose branch returns the unit
     * value without reading its input.
     */
    public MappingFunction(int index, ScopeOwner owner) {
        this.kind = (byte) 9;
    }

    public MappingFunction(byte b) {
        this.kind = b;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    // Kind 0 is true only for a colon character; a null input fails on unboxing.
                    return Boolean.valueOf(((Character) input).charValue() == ':');
                case 1:
                    char charValue = ((Character) input).charValue();
                    // Since ':' directly follows '9' in ASCII, the half-open range from '0' up to
                    // ':' accepts exactly the ten digits '0' through '9'. For example, '7' gives
                    // true and ':' gives false.
                    return Boolean.valueOf('0' <= charValue && charValue < ':');
                case 2:
                    DescriptorBuilder builder = (DescriptorBuilder) input;
                    // getClass only forces a NullPointerException on null input before the builder
                    // is used; the same pattern recurs in later branches.
                    builder.getClass();
                    // Registers five named elements in this order. Each gets a DeferredDescriptor
                    // around its own provider instead of a descriptor built in this call.
                    DescriptorBuilder.addElement(builder, "JsonPrimitive", new DeferredDescriptor(new DefaultLocalProvider((byte) 13)));
                    DescriptorBuilder.addElement(builder, "JsonNull", new DeferredDescriptor(new DefaultLocalProvider((byte) 14)));
                    DescriptorBuilder.addElement(builder, "JsonLiteral", new DeferredDescriptor(new DefaultLocalProvider((byte) 15)));
                    DescriptorBuilder.addElement(builder, "JsonObject", new DeferredDescriptor(new DefaultLocalProvider((byte) 16)));
                    DescriptorBuilder.addElement(builder, "JsonArray", new DeferredDescriptor(new DefaultLocalProvider((byte) 17)));
                    return UnitSingleton.INSTANCE;
                case 3:
                    Map.Entry entry = (Map.Entry) input;
                    entry.getClass();
                    String str = (String) entry.getKey();
                    JsonValue value = (JsonValue) entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    // Produces a single member text: the key as written by appendQuoted, then a
                    // colon, then the value's string form, with no spaces added.
                    JsonStrings.appendQuoted(str, sb);
                    sb.append(':');
                    sb.append(value);
                    return sb.toString();
                case 4:
                    JsonConfigBuilder config = (JsonConfigBuilder) input;
                    config.getClass();
                    // Turns three tolerant options on and explicit nulls off, changing the builder
                    // in place, then returns unit.
                    config.ignoreUnknownKeys = true;
                    config.coerceInputValues = true;
                    config.isLenient = true;
                    config.explicitNulls = false;
                    return UnitSingleton.INSTANCE;
                case 5:
                    String text = (String) input;
                    text.getClass();
                    // An empty string is returned unchanged. Otherwise only a lowercase first
                    // character is replaced by Strings.titlecase and the rest is kept, so "name"
                    // gets a new first letter while "Name" and "9name" come back the same.
                    if (text.length() > 0) {
                        StringBuilder sb2 = new StringBuilder();
                        char charAt = text.charAt(0);
                        sb2.append(Character.isLowerCase(charAt) ? (Object) Strings.titlecase(charAt) : (Object) String.valueOf(charAt));
                        String substring = text.substring(1);
                        sb2.append(substring);
                        text = sb2.toString();
                    }
                    return text;
                case 6:
                    ((Integer) input).getClass();
                    return null;
                case 7:
                    return UnitSingleton.INSTANCE;
                case 8:
                    List list = (List) input;
                    // Expects at least two numbers, read by position as two ints. A list with
                    // fewer than two elements throws IndexOutOfBoundsException.
                    return new ListScrollState(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
                case 9:
                    return UnitSingleton.INSTANCE;
                case 10:
                    ((Integer) input).getClass();
                    // Input is only null-checked; the same fixed string is returned for every
                    // index.
                    return "loading_more";
                case 11:
                    DebugMarker debugMarker = DebugMarker.LOADING;
                    ((Integer) input).getClass();
                    return debugMarker;
                case 12:
                    return UnitSingleton.INSTANCE;
                case 13:
                    List list2 = (List) input;
                    // Expects two int arrays at positions 0 and 1, passed straight into the grid
                    // state.
                    return new GridScrollState((int[]) list2.get(0), (int[]) list2.get(1));
                case 14:
                    return UnitSingleton.INSTANCE;
                case 15:
                    return UnitSingleton.INSTANCE;
                case 16:
                    return UnitSingleton.INSTANCE;
                case 17:
                    return UnitSingleton.INSTANCE;
                case 18:
                    // Removes every row of the table in one step. The finally block closes the
                    // statement even when step throws.
                    SqlStatement deleteThemes = ((DatabaseConnection) input).prepare("DELETE FROM LocalThemeInfoTable");
                    try {
                        deleteThemes.step();
                    } finally {
                        deleteThemes.close();
                    }
                    return null;
                case 19:
                    SqlStatement themeQuery = ((DatabaseConnection) input).prepare("SELECT * FROM LocalThemeInfoTable");
                    try {
                        // Column positions are looked up once by name before the row loop, so the
                        // loop body only reads by index.
                        int i = DockSaver.columnIndexOf(themeQuery, "id");
                        int i2 = DockSaver.columnIndexOf(themeQuery, "iconPackId");
                        int i3 = DockSaver.columnIndexOf(themeQuery, "pkgName");
                        int i4 = DockSaver.columnIndexOf(themeQuery, "activityName");
                        int i5 = DockSaver.columnIndexOf(themeQuery, "iconPath");
                        int i6 = DockSaver.columnIndexOf(themeQuery, "iconName");
                        ArrayList arrayList = new ArrayList();
                        // step advances to the next row and returns false after the last one, so
                        // an empty table yields an empty list rather than null.
                        while (themeQuery.step()) {
                            LocalThemeInfo themeInfo = new LocalThemeInfo();
                            // The id column is read as a long and narrowed to int. Text columns
                            // holding SQL NULL stay null instead of being read as text.
                            themeInfo.id = (int) themeQuery.getLong(i);
                            themeInfo.iconPackId = themeQuery.isNull(i2) ? null : themeQuery.getText(i2);
                            themeInfo.pkgName = themeQuery.isNull(i3) ? null : themeQuery.getText(i3);
                            themeInfo.activityName = themeQuery.isNull(i4) ? null : themeQuery.getText(i4);
                            themeInfo.iconPath = themeQuery.isNull(i5) ? null : themeQuery.getText(i5);
                            themeInfo.iconName = themeQuery.isNull(i6) ? null : themeQuery.getText(i6);
                            arrayList.add(themeInfo);
                        }
                        // The list is returned from inside try, and finally still closes the
                        // statement before the caller receives it.
                        return arrayList;
                    } finally {
                        themeQuery.close();
                    }
                case 20:
                    SqlStatement lockedQuery = ((DatabaseConnection) input).prepare("SELECT * FROM LockedAppPackageTable");
                    try {
                        int i7 = DockSaver.columnIndexOf(lockedQuery, "id");
                        int i8 = DockSaver.columnIndexOf(lockedQuery, "Name");
                        int i9 = DockSaver.columnIndexOf(lockedQuery, "Package");
                        int i10 = DockSaver.columnIndexOf(lockedQuery, "isCurrentUser");
                        ArrayList arrayList2 = new ArrayList();
                        while (lockedQuery.step()) {
                            LockedAppPackage lockedApp = new LockedAppPackage();
                            lockedApp.id = (int) lockedQuery.getLong(i7);
                            lockedApp.name = lockedQuery.isNull(i8) ? null : lockedQuery.getText(i8);
                            lockedApp.packageName = lockedQuery.isNull(i9) ? null : lockedQuery.getText(i9);
                            // isCurrentUser is stored as an integer, and any nonzero value becomes
                            // true. For example, 1 gives true and 0 gives false.
                            lockedApp.isCurrentUser = ((int) lockedQuery.getLong(i10)) != 0;
                            arrayList2.add(lockedApp);
                        }
                        return arrayList2;
                    } finally {
                        lockedQuery.close();
                    }
                case 21:
                    // Same delete-then-close shape as kind 18, applied to the locked-app table.
                    SqlStatement deleteLocked = ((DatabaseConnection) input).prepare("DELETE FROM LockedAppPackageTable");
                    try {
                        deleteLocked.step();
                    } finally {
                        deleteLocked.close();
                    }
                    return null;
                case 22:
                    final NodeScope scope = (NodeScope) input;
                    // Nothing happens unless the scope is attached and its node has not been
                    // released. In that case the branch picks one of three outcomes from the
                    // provider.
                    if (scope.isAttached()) {
                        final LayerNode node = scope.node;
                        if (!node.isReleased) {
                            Mapper next = scope.provider.currentMapper();
                            // A pending value takes priority: the node is only invalidated and
                            // keeps its current mapper and caches.
                            if (scope.provider.pendingValue() != null) {
                                node.invalidate();
                            } else if (next == null) {
                                // With no mapper available, the cached input, the cached output
                                // and the mapper are all cleared before invalidating.
                                node.cachedInput = null;
                                node.cachedOutput = null;
                                node.mapper = null;
                                node.invalidate();
                            } else {
                                // With a new mapper, the caches are cleared first, then the node
                                // observes the scope, and only after that is the mapper replaced.
                                node.cachedInput = null;
                                node.cachedOutput = null;
                                node.observe(scope, 9223372034707292159L, 0L);
                                node.mapper = next;
                            }
                        }
                    }
                    return UnitSingleton.INSTANCE;
                case 23:
                    // Restores a layer saved under the scope's key. The layer is removed from the
                    // node's layer map, released in the key tracker if one exists, reattached and
                    // updated. A null key, an absent map or a missing entry leaves everything as
                    // it is.
                    NodeScope layerScope = (NodeScope) input;
                    if (layerScope.isAttached()) {
                        LayerKey key = layerScope.key;
                        if (key != null) {
                            LayerNode layerNode = layerScope.node;
                            LayerMap layerMap = layerNode.layerMap;
                            CachedLayer layer = layerMap != null ? (CachedLayer) layerMap.remove(key) : null;
                            if (layer != null) {
                                KeyTracker keyTracker = layerNode.keyTracker;
                                if (keyTracker != null) {
                                    keyTracker.release(key);
                                }
                                layerNode.attachLayer(layer);
                                layer.update();
                            }
                        }
                    }
                    return UnitSingleton.INSTANCE;
                case 24:
                    ((Long) input).getClass();
                    return UnitSingleton.INSTANCE;
                case 25:
                    // Returns true for any input, null included.
                    return Boolean.TRUE;
                case 26:
                    PropertySetters.applyFlag((PropertyReceiver) input);
                    return UnitSingleton.INSTANCE;
                case 27:
                    PropertyReceiver receiver = (PropertyReceiver) input;
                    // Stores the unit value under the MARKER key on the receiver.
                    receiver.set(PropertyKeys.MARKER, UnitSingleton.INSTANCE);
                    return UnitSingleton.INSTANCE;
                case 28:
                    HalfOpenRange range = (HalfOpenRange) input;
                    // Formats the range with "[" before, ", " between and ")" after, so the end
                    // bound reads as excluded. For example, start 2 and end 5 are joined as [2,
                    // 5).
                    return StringUtils.joinPair(range.start, range.end, "[", ", ", ")");
                default:
                    // Any kind without its own case lands here. A null handle is skipped;
                    // otherwise the handle is cancelled.
                    CancellableHolder holder = (CancellableHolder) input;
                    Cancellable handle = holder.handle;
                    if (handle != null) {
                        handle.cancel();
                    }
                    return UnitSingleton.INSTANCE;
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword only lets this statement end the
            // method, and the original Throwable reaches the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the statement calls pass without being declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is,
        // without wrapping.
        throw (T) thrown;
    }
}
