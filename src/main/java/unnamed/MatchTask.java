package unnamed;

/** A games server request about an online match (join, start, leave, resign, rematch). */
public interface MatchTask extends OnlineTask {
}
