package unnamed;

/**
 * Stand-in for Play Billing's PendingPurchasesParams (pending one-time purchases allowed).
 */
public final class PendingPurchasesParams {
    public final byte kind;

    public PendingPurchasesParams(byte kind) {
        this.kind = kind;
    }
}
