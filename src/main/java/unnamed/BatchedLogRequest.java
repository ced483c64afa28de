/*
 * Value holder for a list of log requests; equality, hash and text form all come from that one
 * list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends AbstractBatchedLogRequest {

    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof AbstractBatchedLogRequest) {
            return this.logRequests.equals(
                    ((BatchedLogRequest) (AbstractBatchedLogRequest) o).logRequests
            );
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The list's hash is XORed with 1000003, so two requests with equal lists always hash
        // alike.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
