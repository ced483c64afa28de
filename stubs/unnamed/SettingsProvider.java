package unnamed;

/** Stand-in for Firebase Sessions' settings provider: the library's defaults stay. */
public final class SettingsProvider implements ValueProvider {
    @Override
    public final Object get() {
        return this;
    }
}
