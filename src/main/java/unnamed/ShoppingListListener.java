/*
 * Passes each typed name to the shopping list as the name of a new list.
 */
package unnamed;

import java.util.function.Consumer;

/** A name typed for the shopping list tool. Kind 2: a new list by that name. */
public final class ShoppingListListener implements Consumer<String> {
    public final ShoppingList shoppingList;
    public final byte kind;

    public ShoppingListListener(ShoppingList shoppingList, byte kind) {
        this.shoppingList = shoppingList;
        this.kind = kind;
    }

    @Override
    public final void accept(String name) {
        // The list makes the new list from this name; the kind given at construction does not
        // change what happens here.
        shoppingList.newList(name);
    }
}
