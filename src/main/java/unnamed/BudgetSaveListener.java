/*
 * Lets the user pick the currency a budget tool shows its sums in. A click on the dialog option
 * opens the list of CODES. The chosen code is set on the store's currency field, saved under the
 * "currency" preference, and the store refreshes. The dialog's own `which` argument is not used:
 * the choice always comes from the second list.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A money tool's options dialog. Kind 9: its one option, the currency, opens the list of common
 * currencies; the one picked is kept (preference "currency") and the tool shows its sums in it.
 */
public final class BudgetSaveListener implements DialogInterface.OnClickListener {
    public static final String[] CODES = {"USD", "EUR", "GBP", "INR", "PKR", "SAR", "AED", "TRY", "IDR", "MYR", "EGP", "NGN", "BDT", "JPY", "CNY", "CAD", "AUD"};

    public final JsonListStore store;
    public final Context context;
    public final byte kind;

    public BudgetSaveListener(JsonListStore store, Context context, byte kind) {
        this.store = store;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UiFactoryZakat.showOptions(context, null, CODES, (chosen, index) -> {
            // The field is set, then saved, then refresh runs, so the refresh already reads the
            // new currency. Example: picking index 3 stores "INR" in both places.
            store.currency = CODES[index];
            store.prefs.edit().putString("currency", CODES[index]).apply();
            store.refresh();
        });
    }
}
