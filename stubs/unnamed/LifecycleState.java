package unnamed;

/** Stand-in for Play services' lifecycle fragment's state: how far it got and its saved bundle. */
public final class LifecycleState {
    /** 0 none, 1 created, 2 started, 3 resumed, 4 stopped. */
    public int level;
    public Object bundle;
}
