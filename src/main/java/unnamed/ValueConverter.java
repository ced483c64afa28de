/*
 * A Function1 whose invoke behaviour is chosen by the mode byte. The modes cover many small
 * conversions: character tests, a view-tree lookup, dispatcher filtering, JSON builder setup,
 * map-entry formatting, saved-state restoring, table reads, an error-listener broadcast and
 * preference pruning. Every branch runs inside one try block, so any Throwable reaches the caller
 * unchanged. The int constructor always selects mode 16, and the Object constructor ignores its
 * first argument.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.JsonBuilder;

public final class ValueConverter implements Function1<Object, Object> {
    /**
     * Chooses the invoke branch. Values outside 0 to 28 fall through to the default colon test.
     */
    public final byte mode;

    public ValueConverter(final byte mode) {
        this.mode = mode;
    }

    public ValueConverter(final int unused) {
        this((byte)16);
    }

    public ValueConverter(final Object o, final byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object o) {
        try {
            switch (this.mode) {
                // Default branch: true only when the character is a colon.
                default: {
                    return ((Character)o).charValue() == ':';
                }
                case 0: {
                    // True for any element that is not a MarkedElement.
                    return !((ModifierElement)o instanceof MarkedElement);
                }
                // Starts from the view that the composition provides for LOCAL_VIEW and climbs
                // through its parents until one carries a view model store owner tag. Returns that
                // tag, or null when the walk runs out of views.
                case 1: {
                    final LocalConsumer consumer = (LocalConsumer)o;
                    final LocalKey key = ViewLocals.LOCAL_VIEW;
                    consumer.getClass();
                    View view = ((HostViewRef)consumer.currentValueOf(key)).view;
                    Object tag;
                    while (true) {
                        if (view != null) {
                            tag = view.getTag(R.id.view_tree_view_model_store_owner);
                            if (tag != null) {
                                break;
                            }
                            final ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View)parent;
                            }
                            else {
                                // A parent that is not a View ends the walk on the next pass,
                                // giving a null tag.
                                view = null;
                            }
                        }
                        else {
                            tag = null;
                            break;
                        }
                    }
                    return tag;
                }
                // This case and cases 9, 11, 14, 15 and 25 ignore the input and return Unit.
                case 2: {
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Returns the element itself when it is a CoroutineDispatcher and null
                    // otherwise.
                    final CoroutineContext.Element element = (CoroutineContext.Element)o;
                    Object result;
                    if (element instanceof CoroutineDispatcher) {
                        result = element;
                    }
                    else {
                        result = null;
                    }
                    return result;
                }
                case 4: {
                    // Configures JSON handling to accept unknown keys and lenient input, and to
                    // leave default values out when encoding.
                    final JsonBuilder builder = (JsonBuilder)o;
                    builder.getClass();
                    builder.setIgnoreUnknownKeys(true);
                    builder.setLenient(true);
                    builder.setEncodeDefaults(false);
                    return Unit.INSTANCE;
                }
                case 5: {
                    // Formats an entry as key : value. An array value is first turned into its
                    // Arrays.toString form, so key a with value {1, 2} gives "a : [1, 2]".
                    final Map.Entry entry = (Map.Entry)o;
                    entry.getClass();
                    final String key = (String)entry.getKey();
                    Object value;
                    if ((value = entry.getValue()) instanceof Object[]) {
                        value = Arrays.toString((Object[])value);
                        value.getClass();
                    }
                    final StringBuilder sb = new StringBuilder();
                    sb.append(key);
                    sb.append(" : ");
                    sb.append(value);
                    return sb.toString();
                }
                case 6: {
                    // Restores saved state from a two-element list: index 0 is the int index and
                    // index 1 the float offset. The whole list is also handed to
                    // StateListRestorer.
                    final List list = (List)o;
                    final Object saver = IndexOffsetState.SAVER;
                    final Object value = list.get(0);
                    value.getClass();
                    final int intValue = (int)value;
                    final Object value2 = list.get(1);
                    value2.getClass();
                    return new IndexOffsetState(intValue, (float)value2, new StateListRestorer(list, (byte)0));
                }
                case 7: {
                    SemanticsHelper.configure((SemanticsReceiver)o);
                    return Unit.INSTANCE;
                }
                case 8: {
                    return ValueUnwrapper.unwrap(o);
                }
                case 9: {
                    return Unit.INSTANCE;
                }
                case 10: {
                    return Boolean.TRUE;
                }
                case 11: {
                    return Unit.INSTANCE;
                }
                case 12: {
                    // Logs the corruption as a warning and answers with a new PrefsEditor instead
                    // of rethrowing.
                    final DataCorruptionError error = (DataCorruptionError)o;
                    error.getClass();
                    Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", error);
                    return new PrefsEditor();
                }
                // Identity: returns the input unchanged.
                case 13: {
                    return o;
                }
                case 14: {
                    return Unit.INSTANCE;
                }
                case 15: {
                    return Unit.INSTANCE;
                }
                case 16: {
                    // Mode 16, the one picked by the int constructor, returns what the source's
                    // resolve() gives.
                    return ((ValueSource)o).resolve();
                }
                // Cases 17 to 19 read the wrapped value field. The getClass() call only forces a
                // null check, so a null input throws.
                case 17: {
                    ((ValueBox)o).getClass();
                    return ((ValueBox)o).value;
                }
                case 18: {
                    final ValueBox box = (ValueBox)o;
                    box.getClass();
                    return box.value;
                }
                case 19: {
                    final ViewModelRef viewModelRef = (ViewModelRef)o;
                    viewModelRef.getClass();
                    return viewModelRef.value;
                }
                case 20: {
                    // Reads every row of GestureDataTable into GestureEntity objects. Column
                    // positions are looked up by name first, so a missing column throws before any
                    // row is read. The statement is closed in finally even when a read fails.
                    final SQLiteConnection connection = (SQLiteConnection)o;
                    final SQLiteStatement statement = connection.prepare("SELECT * FROM GestureDataTable");
                    try {
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        final int userIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
                        final int gestureNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gestureName");
                        final int appNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "appName");
                        final int packageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Package");
                        final int infoIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Info");
                        final int actionTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "gestureActionType");
                        final int lockedIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isLocked");
                        final int currentUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser");
                        final ArrayList<GestureEntity> list2 = new ArrayList<GestureEntity>();
                        while (statement.step()) {
                            final GestureEntity item = new GestureEntity();
                            // The id is read as a long and narrowed to int.
                            item.id = (int)statement.getLong(idIndex);
                            String userId;
                            // Each nullable text column is checked with isNull first, so SQL NULL
                            // becomes Java null.
                            if (statement.isNull(userIdIndex)) {
                                userId = null;
                            }
                            else {
                                userId = statement.getText(userIdIndex);
                            }
                            item.userId = userId;
                            Object gestureName;
                            if (statement.isNull(gestureNameIndex)) {
                                gestureName = null;
                            }
                            else {
                                gestureName = statement.getText(gestureNameIndex);
                            }
                            item.gestureName = (String)gestureName;
                            Object appName;
                            if (statement.isNull(appNameIndex)) {
                                appName = null;
                            }
                            else {
                                appName = statement.getText(appNameIndex);
                            }
                            item.appName = (String)appName;
                            Object packageName;
                            if (statement.isNull(packageIndex)) {
                                packageName = null;
                            }
                            else {
                                packageName = statement.getText(packageIndex);
                            }
                            item.packageName = (String)packageName;
                            Object info;
                            if (statement.isNull(infoIndex)) {
                                info = null;
                            }
                            else {
                                info = statement.getText(infoIndex);
                            }
                            item.info = (String)info;
                            Object actionType;
                            if (statement.isNull(actionTypeIndex)) {
                                actionType = null;
                            }
                            else {
                                actionType = statement.getText(actionTypeIndex);
                            }
                            item.gestureActionType = (String)actionType;
                            boolean currentUser = false;
                            // Flags are stored as integers, and any non-zero value reads as true,
                            // so 2 counts as locked just as 1 does.
                            item.isLocked = ((int)statement.getLong(lockedIndex) != 0);
                            if ((int)statement.getLong(currentUserIndex) != 0) {
                                currentUser = true;
                            }
                            item.isCurrentUser = currentUser;
                            list2.add(item);
                        }
                        return list2;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 21: {
                    // Calls each registered listener with the input while holding
                    // ErrorListeners.LOCK, so code that takes the same lock cannot change the list
                    // mid-loop. The size is read once, before iterating.
                    synchronized (ErrorListeners.LOCK) {
                        final List listeners = ErrorListeners.listeners;
                        for (int size = listeners.size(), j = 0; j < size; ++j) {
                            final Object listener = listeners.get(j);
                            ((Function1)listener).invoke(o);
                        }
                        return Unit.INSTANCE;
                    }
                }
                case 22: {
                    // Prunes set-valued preferences. A key is kept only if its set contains
                    // today's day string, and it then holds just that string. Every other
                    // set-valued key is removed. COUNT_KEY then gets the number of kept keys, or
                    // is removed when none were kept. For example, the sets {today, yesterday} and
                    // {yesterday} leave one key holding {today} and a count of 1.
                    final PrefsEditor editor = (PrefsEditor)o;
                    final Map snapshot = editor.asMap();
                    final Map backing = editor.preferencesMap;
                    final Set<Map.Entry> entrySet = snapshot.entrySet();
                    long count = 0L;
                    for (final Map.Entry entry2 : entrySet) {
                        if (!(entry2.getValue() instanceof Set)) {
                            continue;
                        }
                        final PrefKey key = (PrefKey)entry2.getKey();
                        final Set set = (Set)entry2.getValue();
                        final String today = UsageTracker.formatDay(System.currentTimeMillis());
                        if (set.contains(today)) {
                            final Object[] array = { today };
                            // Builds an unmodifiable one-element set holding today's string.
                            final HashSet<Object> set2 = new HashSet<Object>(1);
                            for (final Object element : array) {
                                element.getClass();
                                if (!set2.add(element)) {
                                    Checks.throwWithValue(element, "duplicate element: ");
                                    return null;
                                }
                            }
                            editor.set(key, Collections.unmodifiableSet(set2));
                            // count tallies the kept keys and becomes the COUNT_KEY value.
                            ++count;
                        }
                        else {
                            key.getClass();
                            editor.checkNotFrozen();
                            backing.remove(key);
                        }
                    }
                    if (count == 0L) {
                        UsageTracker.COUNT_KEY.getClass();
                        editor.checkNotFrozen();
                        backing.remove(UsageTracker.COUNT_KEY);
                    }
                    else {
                        editor.set(UsageTracker.COUNT_KEY, count);
                    }
                    // Returns null rather than Unit after editing the preferences in place.
                    return null;
                }
                case 23: {
                    // Reads all rows of HiddenAppPackageTable into HiddenAppEntity objects. It
                    // uses the same column lookup by name, the same null handling and the same
                    // close in finally as the gesture query.
                    final SQLiteConnection connection = (SQLiteConnection)o;
                    final SQLiteStatement statement = connection.prepare("SELECT * FROM HiddenAppPackageTable");
                    try {
                        final int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        final int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Name");
                        final int packageIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Package");
                        final int currentUserIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isCurrentUser");
                        final ArrayList<HiddenAppEntity> list3 = new ArrayList<HiddenAppEntity>();
                        while (statement.step()) {
                            final HiddenAppEntity app = new HiddenAppEntity();
                            app.id = (int)statement.getLong(idIndex);
                            Object name;
                            if (statement.isNull(nameIndex)) {
                                name = null;
                            }
                            else {
                                name = statement.getText(nameIndex);
                            }
                            app.name = (String)name;
                            Object packageName;
                            if (statement.isNull(packageIndex)) {
                                packageName = null;
                            }
                            else {
                                packageName = statement.getText(packageIndex);
                            }
                            app.packageName = (String)packageName;
                            app.isCurrentUser = ((int)statement.getLong(currentUserIndex) != 0);
                            list3.add(app);
                        }
                        return list3;
                    }
                    finally {
                        statement.close();
                    }
                }
                case 24: {
                    ((TraversalNode)o).getClass();
                    return Boolean.TRUE;
                }
                case 25: {
                    return Unit.INSTANCE;
                }
                // Cases 26 and 27 both answer true only for a hyphen.
                case 26: {
                    Object result;
                    if (((Character)o).charValue() == '-') {
                        result = Boolean.TRUE;
                    }
                    else {
                        result = Boolean.FALSE;
                    }
                    return result;
                }
                case 27: {
                    Object result;
                    if (((Character)o).charValue() == '-') {
                        result = Boolean.TRUE;
                    }
                    else {
                        result = Boolean.FALSE;
                    }
                    return result;
                }
                case 28: {
                    // Casting the Object to char unboxes a Character. The result is true for T or
                    // t and false otherwise.
                    final char charValue = (char)o;
                    Object result;
                    if (charValue == 'T' || charValue == 't') {
                        result = Boolean.TRUE;
                    }
                    else {
                        result = Boolean.FALSE;
                    }
                    return result;
                }
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the callees without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
