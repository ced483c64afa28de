/*
 * Lazy value that runs its initializer on the first getValue call, stores the result and drops the
 * initializer. Serialization writes a proxy holding the computed value, which forces
 * initialization, and direct deserialization is refused. There is no locking, so concurrent first
 * calls may each run the initializer.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class SerializableLazy implements KSerializerLazy, Serializable {
    public Action initializer;
    public Object value;

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new LazyValueProxy(getValue());
    }

    @Override
    public final Object getValue() {
        Object obj = this.value;
        if (obj == Markers.UNINITIALIZED) {
            Action action = this.initializer;
            obj = action.invoke();
            this.value = obj;
            this.initializer = null;
        }
        return obj;
    }

    @Override
    public final String toString() {
        // toString never forces initialization; it shows the value only once it has been computed.
        if (this.value != Markers.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
