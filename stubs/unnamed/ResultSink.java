package unnamed;

/** Stand-in for Play services' receiver of a service call's result. */
public interface ResultSink {
    void onFailure(int code);

    void complete(Object result);
}
