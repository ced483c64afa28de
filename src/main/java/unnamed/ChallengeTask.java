package unnamed;

/** A games server request about a shared score challenge. */
public interface ChallengeTask extends OnlineTask {
}
