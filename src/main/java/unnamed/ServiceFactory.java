/*
 * Factory whose c() builds one of three object classes, chosen by the type byte. On each call it
 * asks its three providers for a Context, for an Executor or an lg5 config, and for an input. The
 * two constructors store the same fields and differ only in parameter order, so callers may pass
 * the providers in either order.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements p19 {
    public final byte type;
    public final o19 contextProvider;
    public final q19 inputProvider;
    public final u19 executorProvider;

    public ServiceFactory(o19 contextProvider, u19 executorProvider, q19 inputProvider, byte type) {
        this.type = type;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.inputProvider = inputProvider;
    }

    public ServiceFactory(o19 contextProvider, q19 inputProvider, u19 executorProvider, byte type) {
        this.type = type;
        this.contextProvider = contextProvider;
        this.inputProvider = inputProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object c() {
        switch (type) {
            case 0: {
                Context context = (Context) contextProvider.c();
                // The input is read directly from the provider's field a rather than through a
                // call.
                i57 input = (i57) inputProvider.a;
                Executor executor = (Executor) executorProvider.c();
                // Types 0 and 2 differ only in input class and the byte given to cp7. Types 4 and
                // up build jq7 with 0 or 1 in the same way; for example type 7 falls to the
                // default branch and passes 1.
                return new cp7(context, input, executor, (byte) 1);
            }
            case 1: {
                Context context = (Context) contextProvider.c();
                // Types 1 and 3 cast executorProvider to z47 and call a(), so for those types it
                // must be a z47; the other types cast its c() result to Executor.
                lg5 config = ((z47) executorProvider).a();
                n57 input = (n57) inputProvider.a;
                v07 defaults = w07.a;
                bt1.v(defaults);
                return new ip7(context, config, input, defaults);
            }
            case 2: {
                Context context = (Context) contextProvider.c();
                c57 input = (c57) inputProvider.a;
                Executor executor = (Executor) executorProvider.c();
                return new cp7(context, input, executor, (byte) 2);
            }
            case 3: {
                Context context = (Context) contextProvider.c();
                c57 input = (c57) inputProvider.a;
                lg5 config = ((z47) executorProvider).a();
                return new ip7(context, input, config);
            }
            case 4: {
                Context context = (Context) contextProvider.c();
                Executor executor = (Executor) executorProvider.c();
                q57 input = (q57) inputProvider.a;
                return new jq7(context, executor, input, (byte) 0);
            }
            default: {
                Context context = (Context) contextProvider.c();
                Executor executor = (Executor) executorProvider.c();
                q57 input = (q57) inputProvider.a;
                return new jq7(context, executor, input, (byte) 1);
            }
        }
    }
}
