package unnamed;

import java.util.concurrent.Callable;

/**
 * Stand-in for Crashlytics' background work on its loader. Kind 12 (the findings to report): no
 * report is written or sent, so the work answers the findings as they came.
 */
public final class BackgroundCall implements Callable<Object> {
    public final Object owner;
    public final Object findings;
    public final byte kind;

    public BackgroundCall(Object owner, Object findings, byte kind) {
        this.owner = owner;
        this.findings = findings;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return findings;
    }
}
