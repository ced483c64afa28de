/*
 * A composable lambda holding one string (route) and a kind byte; invoke draws different UI for
 * each kind. Kinds 0, 1 and 4 show the string as text, kind 6 as a field label, and any other kind
 * shows the field's kind name. Kind 5 puts a kind-4 instance in a title bar, and kind 2 wraps a
 * kind-3 instance in the app theme. Kind 3 resolves the route to a stored profile, reads its game
 * settings and renders the game with them. Each branch returns the shared unit value and calls
 * skipGroup when shouldCompose says no work is needed.
 */
package unnamed;

import android.content.Context;

import com.game.studio.launcherwidgets.ui.GameActivity;
import com.game.studio.launcherwidgets.ui.ProfileEditorActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public final class ComposableRouteContent implements ComposeLambda {

    public final String route;
    public final byte kind;

    public ComposableRouteContent(String route, byte kind) {
        this.kind = kind;
        this.route = route;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        String route = this.route;
        UnitSingleton unit = UnitSingleton.VALUE;

        switch (kind) {
            case 0: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                // (flags & 3) != 2 is false only when the low two bits are exactly binary 10. That
                // value and flags & 1 go to shouldCompose, and its false result leads to
                // skipGroup.
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    TextStyleSpec style = ((ThemeTypography) composer.readLocal(TypographyLocal.KEY)).headlineStyle;
                    long color = ((ThemeColors) composer.readLocal(ColorSchemeLocal.KEY)).textColor;
                    // Kind 0 adds padding and uses the headline style and text colour of the
                    // current theme, both read from composition locals.
                    UiModifier modifier = ModifierPadding.padded(BaseModifier.EMPTY, 32.0F, 0.0F, 2);
                    TextAlignment alignment = new TextAlignment(3);
                    TextComposables.text(this.route, modifier, color, 0L, null, 0L, alignment, 0L, 0, false, 0, 0, style, composer, 48, 0, 130040);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text(this.route, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 2: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                int snakeColor = GameActivity.defaultSnakeColor;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    // A kind-3 instance for the same route is built and rendered as the theme
                    // container's content.
                    AppThemeContainer.content(false, LambdaFactory.create(1662590318, new ComposableRouteContent(route, (byte) 3), composer), composer, 48);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 3: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                int defaultFoodColor = GameActivity.defaultFoodColor;
                int defaultSnakeColor = GameActivity.defaultSnakeColor;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    Context context = (Context) composer.readLocal(PlatformLocals.localContext);
                    // Slots are read in a fixed order on every composition (repository, then
                    // profile, then config), and that order must not change or stored values would
                    // come back in the wrong variables. SlotDefaults.EMPTY marks a slot never
                    // written, so the repository is fetched once and remembered.
                    Object storedRepository = composer.nextSlot();
                    SlotMarker empty = SlotDefaults.EMPTY;
                    if (storedRepository == empty) {
                        storedRepository = RepositoryProvider.instance.from(context).getRepository();
                        composer.storeSlot(storedRepository);
                    }
                    DataRepository repository = (DataRepository) storedRepository;

                    // Look up the profile again only when the route changed.
                    boolean routeChanged = composer.hasChanged(route);
                    Object storedProfile = composer.nextSlot();
                    ConfigNode parsed = null;
                    // A null route stores a null profile, which leaves config null and makes every
                    // setting below use its default.
                    if (routeChanged || storedProfile == empty) {
                        if (route != null) {
                            storedProfile = repository.findById(route);
                        } else {
                            storedProfile = null;
                        }
                        composer.storeSlot(storedProfile);
                    }
                    ViewModelRef profile = (ViewModelRef) storedProfile;

                    // Parse the game settings again only when the profile changed.
                    boolean profileChanged = composer.hasChanged(profile);
                    Object storedConfig = composer.nextSlot();
                    // A null profile stores a null config, so parsing is not retried until the
                    // profile itself changes.
                    if (profileChanged || storedConfig == empty) {
                        if (profile != null) {
                            parsed = ConfigReader.parse(profile, repository.getSchema("game"), null);
                        }
                        composer.storeSlot(parsed);
                        storedConfig = parsed;
                    }
                    ConfigNode config = (ConfigNode) storedConfig;

                    String gameType;
                    // A missing config or a null setting falls back to "snake" and "normal". The
                    // colours fall back to GameActivity's default snake and food colours before
                    // conversion to long colour values.
                    if (config == null || (gameType = ConfigReader.getString(config, "gameType", "snake")) == null) {
                        gameType = "snake";
                    }
                    String difficulty;
                    if (config == null || (difficulty = ConfigReader.getString(config, "difficulty", "normal")) == null) {
                        difficulty = "normal";
                    }
                    GameScreens.gameContent(gameType, difficulty,
                            ColorConversions.toColorLong(config != null ? ConfigReader.getInt(config, "snakeColor", defaultSnakeColor) : defaultSnakeColor),
                            ColorConversions.toColorLong(config != null ? ConfigReader.getInt(config, "foodColor", defaultFoodColor) : defaultFoodColor),
                            composer, 0);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 4: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    TextComposables.text(this.route, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 5: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    // Kind 5 puts a kind-4 text of the same route in the title bar's title slot.
                    AppBarComposables.titleBar(LambdaFactory.create(-1165124284, new ComposableRouteContent(route, (byte) 4), composer), null, null, null, 0.0F, null, null, composer, 6, 254);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            case 6: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                HashMap editorState = ProfileEditorActivity.stateMap;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    Set knownKeys = FieldTypes.knownKeys;
                    // A registered FieldType supplies the label. Otherwise the key's first letter
                    // is upper-cased, so "email" becomes "Email", and an empty key stays empty.
                    FieldType fieldType = (FieldType) FieldTypes.byKey.get(route);
                    String label = route;
                    if (fieldType != null) {
                        label = fieldType.label;
                    } else if (route.length() > 0) {
                        String first = String.valueOf(route.charAt(0));
                        // Locale.ROOT keeps the upper-casing independent of the device language.
                        String upper = first.toUpperCase(Locale.ROOT);
                        label = upper + route.substring(1);
                    }

                    TextComposables.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }

            default: {
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) changedArg;
                HashMap editorState = ProfileEditorActivity.stateMap;
                if (composer.shouldCompose(flags & 1, (flags & 3) != 2)) {
                    Set knownKeys = FieldTypes.knownKeys;
                    FieldType fieldType = (FieldType) FieldTypes.byKey.get(route);
                    // Keys with no registered FieldType display as "link".
                    TextComposables.text(fieldType != null ? fieldType.kind : "link", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return unit;
            }
        }
    }
}
