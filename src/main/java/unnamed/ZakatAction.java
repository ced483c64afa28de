/*
 * Handles clicks on the zakat tool's buttons, reading and writing the panel's store as
 * SharedPreferences. The menu button offers two items: choosing a currency, or clearing the store
 * and rebuilding the form. The nisab buttons save "gold" or "silver" under "nisab" and redo the
 * sums through updateZakat.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * The zakat tool's buttons: kind 0 the menu (currency, clear all entries), kind 1 nisab by gold,
 * kind 2 nisab by silver.
 */
public final class ZakatAction implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final byte kind;

    public ZakatAction(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = panel.getContext();
        SharedPreferences prefs = (SharedPreferences) panel.store;
        switch (kind) {
            case 0: {
                String[] options = {context.getString(R.string.ap_zakat_currency), context.getString(R.string.ap_zakat_clear)};
                DialogFactory.builder(context).setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        chooseCurrency(context, prefs);
                    } else {
                        // clear() removes every key in the store, including the chosen currency
                        // and nisab, not only the entries.
                        prefs.edit().clear().apply();
                        panel.buildZakatView();
                    }
                }).show();
                return;
            }
            case 1:
                prefs.edit().putString("nisab", "gold").apply();
                panel.updateZakat();
                return;
            // Any kind other than 0 or 1 saves silver.
            default:
                prefs.edit().putString("nisab", "silver").apply();
                panel.updateZakat();
        }
    }

    /** The currencies by code and name; the choice rebuilds the form with its symbol. */
    public void chooseCurrency(Context context, SharedPreferences prefs) {
        ArrayList<Currency> all = new ArrayList<>(Currency.getAvailableCurrencies());
        // Sorted by ISO code, so the list order is stable.
        all.sort((a, b) -> a.getCurrencyCode().compareTo(b.getCurrencyCode()));
        String[] names = new String[all.size()];
        String current = UiFactoryZakat.currency(prefs).getCurrencyCode();
        // Stays -1 when the current code is not in the list, so no item starts checked.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = all.get(i).getCurrencyCode() + "  " + all.get(i).getDisplayName(Locale.getDefault());
            if (all.get(i).getCurrencyCode().equals(current)) {
                checked = i;
            }
        }
        DialogFactory.builder(context).setTitle(R.string.ap_zakat_currency).setSingleChoiceItems(names, checked, (dialog, which) -> {
            // which indexes the sorted list, and names was built from that same list.
            prefs.edit().putString("currency", all.get(which).getCurrencyCode()).apply();
            dialog.dismiss();
            panel.buildZakatView();
        }).show();
    }
}
