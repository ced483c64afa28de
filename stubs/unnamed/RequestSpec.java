package unnamed;

/** Stand-in for a Play services API request: the method it calls and its arguments. */
public final class RequestSpec {
    public final int methodId;
    public final Object arguments;

    public RequestSpec(int methodId, Object arguments) {
        this.methodId = methodId;
        this.arguments = arguments;
    }
}
