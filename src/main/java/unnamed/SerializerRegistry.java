/*
 * Fills an es3 table once, when the class is first loaded, pairing c55.a of each type with a
 * value, and then publishes the result of b() as the static serializers field. The String, Void,
 * primitive and primitive-array entries, along with several others, are put in without condition.
 * Seven further entries each sit in their own try block, so a class that cannot be loaded at run
 * time leaves out only its own entry and the remaining entries still register.
 */
package unnamed;

public abstract class SerializerRegistry {
    public static final es3 serializers;

    static {
        // Keys come from c55.a applied to a Class, so a primitive such as int.class and its array
        // int[].class get separate entries.
        es3 serializerMap = new es3();
        serializerMap.put(c55.a(String.class), o16.a);
        serializerMap.put(c55.a(char.class), od0.a);
        serializerMap.put(c55.a(char[].class), jd0.c);
        serializerMap.put(c55.a(double.class), cg1.a);
        serializerMap.put(c55.a(double[].class), xf1.c);
        serializerMap.put(c55.a(float.class), f02.a);
        serializerMap.put(c55.a(float[].class), b02.c);
        serializerMap.put(c55.a(long.class), jm3.a);
        serializerMap.put(c55.a(long[].class), am3.c);
        serializerMap.put(c55.a(xn6.class), bo6.a);
        serializerMap.put(c55.a(int.class), qx2.a);
        serializerMap.put(c55.a(int[].class), ex2.c);
        serializerMap.put(c55.a(sn6.class), wn6.a);
        serializerMap.put(c55.a(short.class), gr5.a);
        serializerMap.put(c55.a(short[].class), fr5.c);
        serializerMap.put(c55.a(co6.class), go6.a);
        serializerMap.put(c55.a(byte.class), x50.a);
        serializerMap.put(c55.a(byte[].class), p50.c);
        serializerMap.put(c55.a(mn6.class), qn6.a);
        serializerMap.put(c55.a(boolean.class), o10.a);
        serializerMap.put(c55.a(boolean[].class), n10.c);
        serializerMap.put(c55.a(wo6.class), cp6.b);
        serializerMap.put(c55.a(Void.class), s94.a);
        try {
            // lets the checked ClassNotFoundException be caught along with NoClassDefFoundError
            if (false) {
                throw (ClassNotFoundException) null;
            }
            wf0 of = c55.a(ok1.class);
            u24 companion = ok1.F;
            serializerMap.put(of, rk1.a);
        } catch (NoClassDefFoundError | ClassNotFoundException unused) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            serializerMap.put(c55.a(yn6.class), ao6.c);
        } catch (NoClassDefFoundError | ClassNotFoundException unused2) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            serializerMap.put(c55.a(tn6.class), vn6.c);
        } catch (NoClassDefFoundError | ClassNotFoundException unused3) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            serializerMap.put(c55.a(do6.class), fo6.c);
        } catch (NoClassDefFoundError | ClassNotFoundException unused4) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            serializerMap.put(c55.a(nn6.class), pn6.c);
        } catch (NoClassDefFoundError | ClassNotFoundException unused5) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            serializerMap.put(c55.a(yr6.class), bs6.a);
        } catch (NoClassDefFoundError | ClassNotFoundException unused6) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            wf0 of2 = c55.a(vw2.class);
            vw2 companion2 = vw2.G;
            serializerMap.put(of2, cx2.a);
        } catch (NoClassDefFoundError | ClassNotFoundException unused7) {
        }
        // Built only after every optional entry has been tried, so the result holds each entry
        // whose classes loaded.
        serializers = serializerMap.b();
    }
}
