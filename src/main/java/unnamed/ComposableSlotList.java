/*
 * Holds slot blocks and renders them in insertion order inside one composer group. addBlock wraps
 * content, optional config and callback in a SlotContent that it appends to the list.
 * renderContent renders each entry or skips the group, then hands any restart scope a block built
 * from this list, the scope and the original flags.
 */
package unnamed;

public final class ComposableSlotList {
   public final SlotList callbacks = new SlotList();

   public static void addBlock(ComposableSlotList list, ComposeLambda content, SettingsConfig config, WeatherCallback callback, int flags) {
      SettingsConfig slotConfig = config;
      // Bit 8 in flags drops the config, so the slot gets null.
      if ((flags & 8) != 0) {
         slotConfig = null;
      }

      SlotList callbacks = list.callbacks;
      SlotContent slot = new SlotContent(content, list, slotConfig, callback);
      callbacks.add(new SettingsConfig(-1789283891, true, slot));
   }

   public final void renderContent(SlotScope scope, UiComposer composer, int flags) {
      composer.startGroup(-798501095);
      int scopeFlags;
      if (composer.changed(scope)) {
         scopeFlags = flags | 4;
      } else {
         scopeFlags = flags | 2;
      }

      int changed;
      if (composer.changed(this)) {
         changed = scopeFlags | 32;
      } else {
         changed = scopeFlags | 16;
      }

      // With flags 0 and neither scope nor list changed, changed is 18, so the second argument is
      // false.
      if (composer.shouldRender(changed & 1, (changed & 19) != 18)) {
         SlotList callbacks = this.callbacks;
         int size = callbacks.size();

         for(int i = 0; i < size; ++i) {
            ((SlotRenderer)callbacks.get(i)).render(scope, composer, changed & 14);
         }
      } else {
         composer.skipGroup();
      }

      RestartScope restartScope = composer.endGroup();
      if (restartScope != null) {
         restartScope.restartBlock = new DragHandler(this, scope, flags, (byte)6);
      }

   }
}
