package unnamed;

/** Stand-in for Play services' version constant: the client version the availability check is asked about. */
public final class ServiceConstants {
    public static final int PLAY_SERVICES_VERSION_CODE = 12451000;
}
