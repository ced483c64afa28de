package unnamed;

/** Stand-in for Google Mobile Ads' holder of an ad's listener; it only keeps what it is given. */
public final class ListenerHolder {
    public Object listener;
}
