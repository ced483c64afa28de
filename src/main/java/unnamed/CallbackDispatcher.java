/*
 * Runs one of many small callbacks through a single apply entry point, chosen by the type byte
 * fixed at construction. The branches read fields from records, set flags on view state, search
 * the view tree for a tagged owner, format map entries, build a SessionConfig from a list, and log
 * a DataStore corruption. Two branches read and update GestureDataTable. Many branches return
 * wo6.a. Any type without its own case passes the argument to every listener in
 * ListenerRegistry2.i.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class CallbackDispatcher implements Handler2 {
    /**
     * Selects the branch in apply: each value from 0 to 28 has its own case, and every other byte
     * falls to the default listener fan-out.
     */
    public final byte type;

    public CallbackDispatcher(byte b) {
        type = b;
    }

    @Override
    public final Object apply(Object obj) {
        switch (type) {
            case 0:
                return ((ThemeRecord) obj).j;
            case 1:
                return ((ThemeRecord) obj).b;
            case 2:
                ViewState viewState = (ViewState) obj;
                // The getClass() calls across the cases act as null checks, so a null argument
                // throws NullPointerException before any field is written.
                viewState.getClass();
                // Case 2 sets c, e and a to true and b to false; case 12 does the same but leaves
                // a unchanged.
                viewState.c = true;
                viewState.e = true;
                viewState.a = true;
                viewState.b = false;
                return wo6.a;
            case 3:
                return wo6.a;
            case 4:
                NodeHolder nodeHolder = (NodeHolder) obj;
                nodeHolder.getClass();
                ((NodeImpl) nodeHolder).T = false;
                // Clears T before handing the node to NodeRefresher.m; this branch returns false
                // whatever the refresh does.
                NodeRefresher.m((NodeImpl) nodeHolder);
                return false;
            case 5:
                SettingsWriter.d((NodeBase) obj, 1);
                return wo6.a;
            case 6:
                ((Long) obj).longValue();
                return wo6.a;
            case 7:
                ComposeNode composeNode = (ComposeNode) obj;
                p83 layoutNode = null;
                if (composeNode instanceof p83) {
                    layoutNode = (p83) composeNode;
                }
                // Only p83 nodes are checked; when u0 is set a message goes to Logger3.b, and the
                // result is wo6.a either way.
                if (layoutNode != null && layoutNode.u0) {
                    Logger3.b("Apply is called on deactivated node " + composeNode);
                }
                return wo6.a;
            case 8:
                // A null argument fails instanceof, so it yields true just as any non-FocusNode
                // u04 does.
                return Boolean.valueOf(!(((u04) obj) instanceof FocusNode));
            case 9:
                ViewHolderOwner viewHolderOwner = (ViewHolderOwner) obj;
                ViewModelKey key = ViewModelDefaults.a;
                viewHolderOwner.getClass();
                View view = ((ViewModelStoreHolder) ViewModelLookup.d(viewHolderOwner, key)).a;
                // Walk up the view hierarchy until a view model store owner tag is found
                while (view != null) {
                    // Returns the tag from the starting view or its nearest ancestor that has one;
                    // the walk ends with null once the parent from ViewUtils.d is not a View.
                    Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
                    if (tag != null) {
                        return tag;
                    }
                    ViewParent parent = ViewUtils.d(view);
                    view = parent instanceof View ? (View) parent : null;
                }
                return null;
            case 10:
                return wo6.a;
            case 11:
                Owner owner = (Owner) obj;
                if (owner instanceof AndroidOwner) {
                    // Any other Owner, and a null one, gives null.
                    return (AndroidOwner) owner;
                }
                return null;
            case 12:
                ViewState viewState2 = (ViewState) obj;
                viewState2.getClass();
                viewState2.c = true;
                viewState2.e = true;
                viewState2.b = false;
                return wo6.a;
            case 13:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                // Only Object arrays are expanded, so ("ids", new Object[]{1, 2}) gives "ids : [1,
                // 2]"; a primitive array such as int[] is not an Object[] and prints its default
                // string.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                return str + " : " + value;
            case 14:
                List list = (List) obj;
                Object companion = SessionConfig.H;
                // The list needs an Integer at index 0 and a Float at index 1, or this throws; for
                // example [3, 0.5f] gives SessionConfig(3, 0.5f, source), and the whole list also
                // goes into the source.
                Object first = list.get(0);
                first.getClass();
                int intValue = (Integer) first;
                Object second = list.get(1);
                second.getClass();
                float floatValue = (Float) second;
                SessionConfigSource source = new SessionConfigSource(list, (byte) 0);
                return new SessionConfig(intValue, floatValue, source);
            case 15:
                SettingsWriter.f((NodeBase) obj);
                return wo6.a;
            case 16:
                return Tracing.b(obj);
            case 17:
                return wo6.a;
            case 18:
                return true;
            case 19:
                return wo6.a;
            case 20:
                lw0 corruptionException = (lw0) obj;
                corruptionException.getClass();
                // Logs the exception and then returns Empty.M as the replacement value.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", corruptionException);
                return Empty.M;
            case 21:
                return obj;
            case 22:
                return wo6.a;
            case 23:
                return wo6.a;
            case 24:
                Holder holder = (Holder) obj;
                holder.getClass();
                return holder.a;
            case 25:
                Holder holder2 = (Holder) obj;
                holder2.getClass();
                return holder2.a;
            case 26:
                Wrapper wrapper = (Wrapper) obj;
                wrapper.getClass();
                return wrapper.a;
            case 27:
                // Column indices are looked up by name once before the loop; the finally block
                // closes the cursor even if a read throws, and an empty table yields an empty
                // list.
                Cursor2 cursor2 = ((Database) obj).O("SELECT * FROM GestureDataTable");
                try {
                    int iE = CursorUtil.e(cursor2, "id");
                    int iE2 = CursorUtil.e(cursor2, "userId");
                    int iE3 = CursorUtil.e(cursor2, "gestureName");
                    int iE4 = CursorUtil.e(cursor2, "appName");
                    int iE5 = CursorUtil.e(cursor2, "Package");
                    int iE6 = CursorUtil.e(cursor2, "Info");
                    int iE7 = CursorUtil.e(cursor2, "gestureActionType");
                    int iE8 = CursorUtil.e(cursor2, "isLocked");
                    int iE9 = CursorUtil.e(cursor2, "isCurrentUser");
                    ArrayList<GestureEntity> arrayList = new ArrayList<>();
                    while (cursor2.K()) {
                        GestureEntity gestureEntity = new GestureEntity();
                        // The id column is read as a long and narrowed to int, so values outside
                        // the int range wrap.
                        gestureEntity.id = (int) cursor2.getLong(iE);
                        gestureEntity.userId = cursor2.isNull(iE2) ? null : cursor2.B(iE2);
                        gestureEntity.gestureName = cursor2.isNull(iE3) ? null : cursor2.B(iE3);
                        gestureEntity.appName = cursor2.isNull(iE4) ? null : cursor2.B(iE4);
                        gestureEntity.packageName = cursor2.isNull(iE5) ? null : cursor2.B(iE5);
                        gestureEntity.info = cursor2.isNull(iE6) ? null : cursor2.B(iE6);
                        gestureEntity.gestureActionType = cursor2.isNull(iE7) ? null : cursor2.B(iE7);
                        // Any nonzero stored value counts as true, so 2 becomes true the same way
                        // 1 does.
                        gestureEntity.isLocked = ((int) cursor2.getLong(iE8)) != 0;
                        gestureEntity.isCurrentUser = ((int) cursor2.getLong(iE9)) != 0;
                        arrayList.add(gestureEntity);
                    }
                    return arrayList;
                } finally {
                    cursor2.close();
                }
            case 28:
                Database database = (Database) obj;
                Cursor2 cursor2O = database.O("UPDATE GestureDataTable SET appName = ? WHERE gestureName = ? AND gestureActionType = ? AND appName = ?");
                try {
                    // Placeholders 1 to 4 are bound in order, so rows with gestureName "Swipe
                    // down", action type "function" and appName "Open control center" get appName
                    // "Expand status bar".
                    cursor2O.r(1, "Expand status bar");
                    cursor2O.r(2, "Swipe down");
                    cursor2O.r(3, "function");
                    cursor2O.r(4, "Open control center");
                    cursor2O.K();
                    return DatabaseUtil.c(database);
                } finally {
                    cursor2O.close();
                }
            default:
                // The listeners are called in list order, each receiving the same obj, while the
                // lock on ListenerRegistry2.c is held; the list size is read once before the loop,
                // and the listeners' return values are ignored.
                synchronized (ListenerRegistry2.c) {
                    List listeners = ListenerRegistry2.i;
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((Handler2) listeners.get(index)).apply(obj);
                    }
                }
                return wo6.a;
        }
    }
}
