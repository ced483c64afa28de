package unnamed;

/** Stand-in for the Google Mobile Ads SDK's ad inspector, the owner of its "learn more" dialog. */
public interface ListenerOwner {
}
