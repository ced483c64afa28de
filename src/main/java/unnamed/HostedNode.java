package unnamed;

/** An event handler attached to a host. */
public abstract class HostedNode {

  public HostMapper mHost;

  /** Handles the given event. */
  public abstract void dispatch(UiEvent event);

  /** Sets the host of this handler. */
  public void setHost(HostMapper host) {
    mHost = host;
  }

  /** @return The host, or null if none is set. */
  public Mapper getHost() {
    return mHost;
  }

  /** Asks the host, if there is one, to update for this handler. */
  public final void requestUpdate() {
    // Does nothing when no host is set; otherwise this handler itself is passed to scheduleUpdate.
    final Mapper host = getHost();
    if (host != null) {
      host.scheduleUpdate(this);
    }
  }
}
