/*
 * Builds a new presenter on each call to c(), chosen by kind: 0 gives a ConfigPresenter with the
 * current config registry entries, 1 a StartupPresenter, and any other value a ThemePresenter with
 * the default theme key. Context and startup info are fetched from their providers on every call.
 */
package unnamed;

import android.content.Context;

public final class ProviderFactory implements p19 {
    public final byte kind;
    public final ContextProvider contextProvider;
    public final StartupInfoProvider lgProvider;

    public ProviderFactory(ContextProvider contextProvider, StartupInfoProvider startupInfoProvider, byte b) {
        this.kind = b;
        this.contextProvider = contextProvider;
        this.lgProvider = startupInfoProvider;
    }

    @Override
    public final Object c() {
        switch (this.kind) {
            case 0: {
                Context context = this.contextProvider.get();
                SharedConfig sharedConfig = SharedConfigHolder.instance;
                return new ConfigPresenter(context, ConfigRegistry.current.store.getEntries(), this.lgProvider.get());
            }
            case 1:
                return new StartupPresenter(this.contextProvider.get(), this.lgProvider.get());
            default: {
                Context context = this.contextProvider.get();
                StartupInfo startupInfo = this.lgProvider.get();
                ThemeKey themeKey = ThemeKeys.DEFAULT;
                // The default key is checked for null before the presenter is built.
                DI.checkNotNullFromProvides(themeKey);
                return new ThemePresenter(context, startupInfo, themeKey);
            }
        }
    }
}
