package unnamed;

/** Stand-in for Firebase encoders' encoder registered for one class. */
public interface TypedObjectEncoder extends ObjectEncoder {
}
