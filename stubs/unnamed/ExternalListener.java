package unnamed;

/** Stand-in for Play services' listener registered through a service call. */
public interface ExternalListener {
}
