/*
 * Two-argument function that captures a picker's enabled flag, state, params, handlers, label and
 * modifier, and renders BasicPicker with them when applied to a UiComposer.
 */
package unnamed;

public final class ContentLambda extends ArityLambda implements BinaryFunction {
   public final boolean enabled;
   public final PickerState state;
   public final PickerParams params;
   public final PickerHandlers handlers;
   public final String label;
   public final SettingsConfig modifier;

   public ContentLambda(boolean enabled, PickerState state, PickerParams params, PickerHandlers handlers, String label, SettingsConfig modifier, int flags) {
      super(2);
      this.enabled = enabled;
      this.state = state;
      this.params = params;
      this.handlers = handlers;
      this.label = label;
      this.modifier = modifier;
   }

   @Override
   public final Object apply(Object first, Object second) {
      UiComposer composer = (UiComposer)first;
      ((Number)second).intValue();
      // The changed flags come from a fixed constant passed through StateFlags.resolve, not from
      // the second argument.
      int changed = StateFlags.resolve(196657);
      BasicPicker.render(this.enabled, this.state, this.params, this.handlers, this.label, this.modifier, composer, changed);
      return UnitSingleton.VALUE;
   }
}
