/*
 * Writes one boolean option: writeOptions boxes the enabled field and passes it to the writer
 * under OptionDefs.ENABLED_KEY, while every other setting goes unchanged through the OptionConfig
 * constructor.
 */
package unnamed;

public final class BooleanOptionConfig extends OptionConfig {
    public boolean enabled;

    @Override
    public final void writeOptions(OptionWriter writer) {
        boolean value = this.enabled;
        OptionMeta[] entries = OptionTable.entries;
        OptionKey key = OptionDefs.ENABLED_KEY;
        OptionMeta meta = OptionTable.entries[23];
        Boolean boxed = value;
        key.getClass();
        writer.write(key, boxed);
    }

    public BooleanOptionConfig(OptionSource source, OptionScope scope, boolean firstFlag, boolean secondFlag, String text, OptionKind kind, WeatherCallback callback) {
        super(source, scope, firstFlag, secondFlag, text, kind, callback);
    }
}
