package unnamed;

/** Stand-in for Google Mobile Ads' holder of a mediation adapter and its child-directed flag. */
public final class AdapterHolder {
    public final MediationAdapter delegate;
    public boolean flag;

    public AdapterHolder(MediationAdapter delegate) {
        this.delegate = delegate;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
