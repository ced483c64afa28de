/*
 * Subclasses BaseTask unchanged, passing both constructor arguments straight to it.
 */
package unnamed;

public final class ProxyTask extends BaseTask {

    public ProxyTask(ArrayState arrayState, TaskParams taskParams) {
        super(arrayState, taskParams);
    }
}
