package unnamed;

/** Handles a finished result; value tells which of its inputs it is (DeferredTask's default type). */
public interface Processor {
    void process(int value, Result result);
}
