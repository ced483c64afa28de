/*
 * Serves many default-value factories from one class, with the branch picked by the byte passed at
 * construction. Each call to a() switches on that byte and does one of four things: returns a
 * shared constant, builds a new object, looks up a reflective Method, or throws. Codes 7 and 28
 * throw IllegalStateException, so those providers fail whenever they are read.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

public final class DefaultLocalProvider implements ko1 {
    /**
     * Picks the branch that a() runs; any code outside 0–28 falls to the default case and yields
     * null.
     */
    public final byte switching_field;

    public DefaultLocalProvider(byte b) {
        this.switching_field = b;
    }

    @Override
    public final Object a() {
        int i = this.switching_field;
        Method method = null;
        switch (i) {
            case 0:
                return Float.valueOf(1.0f);
            case 1:
                return ob5.a;
            case 2:
                return ob5.a;
            case 3:
                return Boolean.TRUE;
            case 4:
                return Boolean.FALSE;
            case 5:
                try {
                    // Looks up the non-public SQLiteDatabase.getThreadSession and makes it
                    // accessible; any Throwable, such as NoSuchMethodException, makes this case
                    // return null instead of failing.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                    return method;
                } catch (Throwable unused) {
                    return method;
                }
            case 6:
                try {
                    // Reads a Method from bo1.q and looks up beginTransaction(int,
                    // SQLiteTransactionListener, int, CancellationSignal) on that method's return
                    // type. A null method, a null return type or a failed lookup each make this
                    // case return null.
                    Method threadSessionGetter = (Method) bo1.q.getValue();
                    if (threadSessionGetter != null) {
                        Class returnType = threadSessionGetter.getReturnType();
                        if (returnType != null) {
                            Class intType = Integer.TYPE;
                            method = returnType.getDeclaredMethod("beginTransaction", intType, SQLiteTransactionListener.class, intType, CancellationSignal.class);
                        }
                    }
                    return method;
                } catch (Throwable unused2) {
                    return method;
                }
            case 7:
                // Fails on read, so a value for this local has to be supplied explicitly.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 8: {
                i61 defaultInstance = r42.a;
                return tt0.a;
            }
            case 9:
                return null;
            case 10:
                return new l21(48.0f);
            case 11:
                return ob5.a;
            case 12:
                return ob5.a;
            case 13:
                return bd2.b;
            case 14:
                return qc2.b;
            case 15:
                return lc2.b;
            case 16:
                return wc2.b;
            case 17:
                return nb2.b;
            case 18:
                return new cl(eg2.a);
            case 19:
                return new cl(eg2.a);
            case 20:
                return new cl(ii1.a);
            case 21:
                return new cl(jg2.a);
            case 22:
                return new ph2(3);
            case 23: {
                // Codes 23 and 24 behave the same: they update widgets only once
                // AppContext.context has been set, and a null context skips the update silently.
                Context context = AppContext.context;
                if (context != null) {
                    WidgetUpdater.update(context);
                }
                return ob5.a;
            }
            case 24: {
                Context context = AppContext.context;
                if (context != null) {
                    WidgetUpdater.update(context);
                }
                return ob5.a;
            }
            case 25:
                return new dl2(0, 0);
            case 26:
                // Two one-element arrays, each holding 0.
                return new cm2(new int[]{0}, new int[]{0});
            case 27:
                return null;
            case 28:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            default:
                return null;
        }
    }

    /**
     * y is not stored, so this behaves exactly like the one-argument constructor.
     */
    public DefaultLocalProvider(y92 y, byte b) {
        this.switching_field = b;
    }
}
