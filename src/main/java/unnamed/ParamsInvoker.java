/*
 * Holds every argument for one text-field render and replays them when invoked. invoke casts its
 * first argument to the compose context and ignores the second. It computes a changed mask from a
 * fixed constant through ChangedFlags.update, passes all stored values and that mask to
 * TextFieldContent.render, and returns the unit value.
 */
package unnamed;

public final class ParamsInvoker implements ComposableFunction {
    public final String value;
    public final ValueChangeHandler onValueChange;
    public final UiModifier modifier;
    public final boolean enabled;
    public final TextStyleSpec textStyle;
    /**
     * The label is itself a composable function, passed on to render unchanged.
     */
    public final ComposableFunction label;
    public final VisualTransform visualTransformation;
    public final KeyboardConfig keyboardOptions;
    public final KeyboardActionSet keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final int minLines;
    public final InteractionSourceRef interactionSource;
    public final FieldShape shape;

    public ParamsInvoker(String value, ValueChangeHandler onValueChange, UiModifier modifier, boolean enabled,
            TextStyleSpec textStyle, ComposableFunction label, VisualTransform visualTransformation,
            KeyboardConfig keyboardOptions, KeyboardActionSet keyboardActions, boolean singleLine, int maxLines,
            int minLines, InteractionSourceRef interactionSource, FieldShape shape, int defaultMask) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.interactionSource = interactionSource;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // The mask always comes from the constant 12582913, so it depends neither on the stored
        // values nor on the second argument.
        int changed = ChangedFlags.update(12582913);
        TextFieldContent.render(this.value, this.onValueChange, this.modifier, this.enabled, this.textStyle, this.label,
                this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.singleLine, this.maxLines,
                this.minLines, this.interactionSource, this.shape, composer, changed);
        return UnitValue.INSTANCE;
    }
}
