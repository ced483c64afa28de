/*
 * Captures a view model, content properties, two flags and three callbacks. When invoked with a
 * composer, it passes them all to ContentComposables.renderContent and returns the Unit singleton.
 */
package unnamed;

public final class SequenceInvoker implements ComposeLambda {
    public final ViewModelRef owner;
    public final ContentProperties context;
    public final boolean flagA;
    public final boolean flagB;
    public final WeatherCallback first;
    public final WeatherCallback second;
    public final WeatherCallback third;

    public SequenceInvoker(ViewModelRef viewModel, ContentProperties properties, boolean enabledA, boolean enabledB, WeatherCallback positionProvider, WeatherCallback dateProvider, WeatherCallback locationProvider, int flags) {
        this.owner = viewModel;
        this.context = properties;
        this.flagA = enabledA;
        this.flagB = enabledB;
        this.first = positionProvider;
        this.second = dateProvider;
        this.third = locationProvider;
    }

    @Override
    public final Object invoke(Object composer, Object bitmask) {
        // The first argument must be a ComposerHandle, or the cast throws ClassCastException.
        ComposerHandle composerInstance = (ComposerHandle) composer;
        // The final argument is recomputed as ComposeFlags.updateChanged(9) on every call.
        ContentComposables.renderContent(
            this.owner, 
            this.context, 
            this.flagA, 
            this.flagB, 
            this.first, 
            this.second, 
            this.third, 
            composerInstance, 
            ComposeFlags.updateChanged(9)
        );
        return UnitSingleton.INSTANCE;
    }
}
