package unnamed;

/** A value handed out by a component provider. */
public interface ProvidedInstance {
}
