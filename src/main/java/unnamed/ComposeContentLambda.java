/*
 * Stores every argument of one ContentComposables.content call, and each invoke replays that call
 * with the composer it is given. Before the replay, the two stored int values are each converted
 * by ChangedFlags.update, and the results are passed last. The class keeps no other state, so
 * every invoke uses the same captured values.
 */
package unnamed;

/**
 * Calls {@code ContentComposables.content} again with the captured arguments,
 * the composer passed in, and the stored changed flags.
 */

public final class ComposeContentLambda implements ComposeLambda {

    public final ContentState state;
    public final CharSequence text;
    public final ComposeLambda icon;
    public final ContentColors colors;
    public final ContentShape shape;
    public final ComposeLambda trailing;
    public final boolean enabled;
    public final boolean focusable;
    public final InputSource layoutDirection;
    public final ContentTextStyle textStyle;
    public final ContentScope scope;
    public final ComposeLambda onClick;
    /**
     * Stored unchanged; only invoke alters it, by setting its lowest bit before conversion, so the
     * field itself never shows that bit forced on.
     */
    public final int flags;
    /**
     * Converted as is, without the bit change applied to flags.
     */
    public final int changed;

    public ComposeContentLambda(ContentState  state,
                                 CharSequence text,
                                 ComposeLambda   icon,
                                 ContentColors  colors,
                                 ContentShape  shape,
                                 ComposeLambda   trailing,
                                 boolean enabled,
                                 boolean focusable,
                                 InputSource layoutDirection,
                                 ContentTextStyle  textStyle,
                                 ContentScope scope,
                                 ComposeLambda onClick,
                                 int  flags,
                                 int  changed) {
        this.state = state;
        this.text = text;
        this.icon = icon;
        this.colors = colors;
        this.shape = shape;
        this.trailing = trailing;
        this.enabled = enabled;
        this.focusable = focusable;
        this.layoutDirection = layoutDirection;
        this.textStyle = textStyle;
        this.scope = scope;
        this.onClick = onClick;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        // Throws ClassCastException if the caller passes any other composer type.
        ComposerContext gr = (ComposerContext) composer;
        ((Integer) changedParam).intValue();
        // For example, flags 0 or 1 both reach ChangedFlags.update as 1.
        int mask = ChangedFlags.update(flags | 1);
        int mask2 = ChangedFlags.update(changed);
        // The composer goes after the captured arguments and before the two converted masks, which
        // keep the flags-then-changed order.
        ContentComposables.content(state, text, icon, colors, shape, trailing,
                enabled, focusable, layoutDirection, textStyle, scope,
                onClick, gr, mask, mask2);
        // The shared unit instance is returned, so callers get no value from the call itself.
        return UnitSingleton.INSTANCE;
    }
}
