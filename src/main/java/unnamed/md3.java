/*
 * Adapter that reads any JSON into plain Java values and writes values by their runtime type.
 * Reading builds ArrayLists for arrays and InsertionOrderMaps for objects, with scalar leaves, and
 * walks the nesting with an explicit stack. Numeric leaves come from g23.readNumber under
 * numberPolicy. Writing asks the gn8 instance for the adapter of the value's class and delegates
 * to it, except when that adapter is itself an md3, which writes an empty object.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class md3 extends ValueAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory(1);
    public final gn8 gson;
    /**
     * Passed to g23.readNumber for every numeric leaf.
     */
    public final int numberPolicy;

    public md3(gn8 gson, int numberPolicy) {
        this.gson = gson;
        this.numberPolicy = numberPolicy;
    }

    @Override
    public final Object readValue(JsonTokenReader reader) throws JsonReadException {
        Object tree;
        int token = reader.peekToken();
        int i = EffectType.indexOf(token);
        // Only index 0, an array, and index 2, an object, open a container; any other token is
        // read as one scalar and returned directly.
        if (i == 0) {
            reader.openArray();
            tree = new ArrayList();
        } else if (i != 2) {
            tree = null;
        } else {
            reader.openObject();
            tree = new InsertionOrderMap(true);
        }
        if (tree == null) {
            return readScalar(token, reader);
        }
        // Nested arrays and objects are read iteratively to avoid deep recursion.
        ArrayDeque stack = new ArrayDeque();
        while (true) {
            if (reader.hasMoreElements()) {
                String name = null;
                // Object members come with a name, which is read before the value; array elements
                // have none.
                if (tree instanceof Map) {
                    name = reader.readName();
                }
                int childToken = reader.peekToken();
                int i2 = EffectType.indexOf(childToken);
                Object child = null;
                if (i2 == 0) {
                    reader.openArray();
                    child = new ArrayList();
                } else if (i2 == 2) {
                    reader.openObject();
                    child = new InsertionOrderMap(true);
                }
                boolean hasChild = child != null;
                if (child == null) {
                    child = readScalar(childToken, reader);
                }
                if (tree instanceof List) {
                    ((List) tree).add(child);
                } else {
                    ((Map) tree).put(name, child);
                }
                // A container child is already linked into its parent, so the parent is pushed and
                // reading descends into the child; for [1,[2]], the outer list waits on the stack
                // while [2] is filled.
                if (hasChild) {
                    stack.addLast(tree);
                    tree = child;
                }
                continue;
            }
            // The current container is exhausted: it is closed, then the parent resumes, or the
            // root is returned when the stack is empty.
            if (tree instanceof List) {
                reader.closeArray();
            } else {
                reader.closeObject();
            }
            if (stack.isEmpty()) {
                return tree;
            }
            tree = stack.removeLast();
        }
    }

    @Override
    public final void writeValue(JsonTokenWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.writeNull();
            return;
        }
        Class clazz = value.getClass();
        gn8 gson = this.gson;
        gson.getClass();
        ValueAdapter adapter = gson.adapterFor(new ClassTypeToken<>(clazz));
        // An empty object is written instead of passing the value back into an md3 adapter.
        if (adapter instanceof md3) {
            writer.openObject();
            writer.closeObject();
        } else {
            adapter.writeValue(writer, value);
        }
    }

    /**
     * Reads a leaf by token index: 5 reads a string, 6 a number under numberPolicy, 7 a boolean,
     * and 8 consumes a null and returns null; any other token goes to j7.fail.
     */
    public final Serializable readScalar(int token, JsonTokenReader reader) throws JsonReadException {
        int i = EffectType.indexOf(token);
        if (i != 5) {
            if (i != 6) {
                if (i != 7) {
                    if (i == 8) {
                        reader.skipNull();
                        return null;
                    }
                    j7.fail("Unexpected token: ".concat(HashHelper.tokenName(token)));
                    return null;
                }
                return reader.readBoolean();
            }
            return g23.readNumber(this.numberPolicy, reader);
        }
        return reader.readString();
    }
}
