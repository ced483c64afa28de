/*
 * Holds one log tag, made by WorkLogger.createTag from "InputMerger" when the class loads.
 */
package unnamed;

public abstract class WorkerTags {
    public static final String TAG;

    static {
        String tag = WorkLogger.createTag("InputMerger");
        TAG = tag;
    }
}
