package unnamed;

/** A games server request about the player's own profile (name, avatar). */
public interface PlayerTask extends OnlineTask {
}
