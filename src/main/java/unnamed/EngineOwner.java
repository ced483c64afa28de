package unnamed;

/** What asked the ads SDK's script bridge for an engine (MultiRoleAdapter kind 16). */
public interface EngineOwner {
}
