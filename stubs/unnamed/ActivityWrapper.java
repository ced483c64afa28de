package unnamed;

/** Stand-in for the Play services object wrapper that carries an object (an activity, a context) to a service. */
public final class ActivityWrapper {
    public final Object wrapped;

    public ActivityWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
