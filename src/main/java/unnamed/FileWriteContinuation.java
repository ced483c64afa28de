/*
 * Resumes a suspended `FileStore.write` call: `invokeSuspend` records the resumed result and sets
 * the sign bit of `stateBits`, then re-enters `write` with this object as its continuation.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends ContinuationBase {
    public int stateBits;
    public Object result;
    public final FileStore outer;
    public FileOutputStream outputStream;
    public long count;

    public FileWriteContinuation(FileStore outer, ContinuationBase continuation) {
        this.outer = outer;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Setting the top bit leaves the low bits untouched, so the re-entered write call can tell
        // a resumption from a first call and still read its saved step.
        this.stateBits = this.stateBits | Integer.MIN_VALUE;
        return this.outer.write(null, this);
    }
}
