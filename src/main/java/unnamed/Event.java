package unnamed;

/** An event handed to a Listener. */
public interface Event {
}
