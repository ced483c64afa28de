package unnamed;

/**
 * Stand-in for a Firebase Remote Config snapshot. Only the code's defaults exist, so there is
 * one snapshot.
 */
public final class ConfigSnapshot {
    public static final ConfigSnapshot DEFAULTS = new ConfigSnapshot();

    /** The parameter values by key; the defaults snapshot holds none. */
    public final org.json.JSONObject configs = new org.json.JSONObject();
    /** The rollouts this snapshot takes part in: none, as no server is asked. */
    public final org.json.JSONArray rolloutsMetadata = new org.json.JSONArray();
    public long templateVersion;
}
