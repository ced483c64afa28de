package unnamed;

/** Stand-in for Google Mobile Ads' remote wrapper of a loaded mediation adapter. */
public final class AdapterWrapper {
    public final MediationAdapter adapter;
    public final byte kind;

    public AdapterWrapper(MediationAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }
}
