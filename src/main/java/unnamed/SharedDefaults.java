/*
 * Builds one shared OptionsHolder from fixed OptionFlags when the class loads.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final OptionsHolder DEFAULT_OPTIONS;

    static {
        OptionFlags options = new OptionFlags((byte) 21);
        DEFAULT_OPTIONS = new OptionsHolder(options, (byte) 0);
    }
}
