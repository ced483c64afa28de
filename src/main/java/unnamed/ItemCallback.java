/*
 * Callback contract delivering one ItemEvent per handleEvent call.
 */
package unnamed;

public interface ItemCallback extends BaseCallback {
    void handleEvent(ItemEvent event);
}
