package unnamed;

/** Stand-in for androidx.javascriptengine's callback when no script engine can be had. */
public interface RejectionHandler {
    void rejectEngineRequest();
}
