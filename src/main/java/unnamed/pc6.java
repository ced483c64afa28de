/*
 * Acts as a factory: each call to c() pulls one object from the stored provider and builds a
 * result chosen by the byte tag fixed at construction. Most branches pair that source with one of
 * the w07 executors inside an xd7. Others wrap the xd7 in a be8, return it inside a Set, or build
 * rp7, mq7, dy7, f97 or h67 instead. Nothing is cached: every call queries the provider again and
 * constructs its result anew, apart from the shared empty set in tag 1.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class pc6 implements p19 {
    /**
     * Selects the branch in c(). Values above 28 and all negative bytes fall to the default
     * branch.
     */
    public final byte a;
    /**
     * Its c() result is cast to the type each branch expects, so a tag paired with the wrong
     * provider fails with ClassCastException.
     */
    public final o19 b;

    public pc6(o19 provider, byte id) {
        a = id;
        b = provider;
    }

    /**
     * The bf4 argument is not stored, so this constructor yields the same object as the
     * two-argument one for equal provider and tag.
     */
    public pc6(bf4 module, o19 provider, byte id) {
        a = id;
        b = provider;
    }

    @Override
    public final Object c() {
        byte id = this.a;
        o19 provider = this.b;
        switch (id) {
            case 0: {
                db9 source = (db9) provider.c();
                v07 executor = w07.a;
                // Branches that use w07.a hand it to bt1.v before use, while those using w07.h or
                // w07.f do not.
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 1: {
                gl7 source = (gl7) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                lm6 flag = tm6.k2;
                Set set;
                // The result depends on the value read for tm6.k2 at call time. True gives a
                // one-element set holding the xd7, and otherwise the shared empty set, so a Set is
                // returned either way.
                if ((Boolean) kf6.e.c.a(flag)) {
                    set = Collections.singleton(new xd7(source, executor));
                } else {
                    set = Collections.EMPTY_SET;
                }
                bt1.v(set);
                return set;
            }
            case 2: {
                // Tags 2 and 3 take the same zi7 source but build different types, rp7 and mq7
                // respectively.
                zi7 source = (zi7) provider.c();
                return new rp7(source);
            }
            case 3: {
                zi7 source = (zi7) provider.c();
                return new mq7(source);
            }
            case 4: {
                xh7 source = (xh7) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new dy7(source, executor);
            }
            case 5: {
                // The provider is still queried and its result cast to Context, but h67 is
                // constructed without it.
                Context context = (Context) provider.c();
                return new h67();
            }
            case 6: {
                q87 source = (q87) provider.c();
                // Tags 6, 21 and 22 wrap the xd7 in a be8 instead of returning it directly.
                xd7 binding = new xd7(source, w07.h);
                int ignored = ae8.p;
                return new be8(binding);
            }
            case 7: {
                q87 source = (q87) provider.c();
                // Tags 7 and 10 both return a one-element set of an xd7 on w07.h, unconditionally,
                // unlike tag 1.
                Set set = Collections.singleton(new xd7(source, w07.h));
                bt1.v(set);
                return set;
            }
            case 8: {
                // Tags 8 and 9 build identical results on w07.f.
                n87 source = (n87) provider.c();
                return new xd7(source, w07.f);
            }
            case 9: {
                n87 source = (n87) provider.c();
                return new xd7(source, w07.f);
            }
            case 10: {
                q87 source = (q87) provider.c();
                Set set = Collections.singleton(new xd7(source, w07.h));
                bt1.v(set);
                return set;
            }
            case 11: {
                u87 source = (u87) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 12: {
                ub7 source = (ub7) provider.c();
                return new f97(source);
            }
            case 13: {
                hc7 source = (hc7) provider.c();
                // Tags 13 and 14 build identical results from an hc7 source on w07.a.
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 14: {
                hc7 source = (hc7) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 15: {
                // Tags 15 through 20 are interchangeable: each returns an xd7 of a ba7 on w07.h.
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 16: {
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 17: {
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 18: {
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 19: {
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 20: {
                ba7 source = (ba7) provider.c();
                return new xd7(source, w07.h);
            }
            case 21: {
                ea7 source = (ea7) provider.c();
                xd7 binding = new xd7(source, w07.h);
                int ignored = ae8.p;
                return new be8(binding);
            }
            case 22: {
                ea7 source = (ea7) provider.c();
                xd7 binding = new xd7(source, w07.h);
                int ignored = ae8.p;
                return new be8(binding);
            }
            case 23: {
                ce7 source = (ce7) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 24: {
                // Tags 24 through 28 and the default branch all build the same xd7 of a b77 on
                // w07.a.
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 25: {
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 26: {
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 27: {
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            case 28: {
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
            // Reached for every tag not listed, so an unrecognized tag yields a b77-based xd7
            // instead of raising an error.
            default: {
                b77 source = (b77) provider.c();
                v07 executor = w07.a;
                bt1.v(executor);
                return new xd7(source, executor);
            }
        }
    }
}
