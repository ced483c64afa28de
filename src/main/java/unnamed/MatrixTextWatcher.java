/*
 * One TextWatcher with two jobs chosen by kind. For kind 1, afterTextChanged runs the settings
 * search; for any other kind it writes the field's text to the panel's preferences. The kind-1
 * constructor wires the search box's drop-down to the adapter and to selectSection. searchSettings
 * refills the activity's shared result list, which that adapter shows, so a tapped position maps
 * to the matching result entry.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.model.SettingsSearch;
import com.calroro.maclauncher.model.SettingsSearchObj;

import java.util.Locale;

/**
 * Kind 2: saves a matrix cell's (or k's) text under its key as it is typed. Kind 1: the settings
 * search; each change fills the settings screen's results with the index entries whose label
 * contains the typed text (any case) and shows them in the search box's drop-down, where picking
 * one opens its section.
 */
public final class MatrixTextWatcher implements TextWatcher {
    public final ToolPanel2 panel;
    public final String key;
    public final EditText cell;
    public final byte kind;
    public final LauncherSettingsActivity settings;
    public final SettingsSearchObj index;
    public final SearchResultsAdapter adapter;

    public MatrixTextWatcher(ToolPanel2 panel, String key, EditText cell, byte kind) {
        this.panel = panel;
        this.key = key;
        this.cell = cell;
        this.kind = kind;
        this.settings = null;
        this.index = null;
        this.adapter = null;
    }

    public MatrixTextWatcher(LauncherSettingsActivity settings, SettingsSearchObj index, SearchResultsAdapter adapter, byte kind) {
        this.panel = null;
        this.key = null;
        this.cell = null;
        this.kind = kind;
        this.settings = settings;
        this.index = index;
        this.adapter = adapter;
        // Threshold 1 lets the drop-down open after a single typed character.
        settings.searchInput.setThreshold(1);
        settings.searchInput.setAdapter(adapter);
        settings.searchInput.setOnItemClickListener((parent, view, position, id) -> settings.selectSection(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any kind other than 1 falls through to saving the whole text under key on every change;
        // apply() commits without blocking the UI thread.
        if (kind == 1) {
            searchSettings(s.toString());
            return;
        }
        ((SharedPreferences) panel.store).edit().putString(key, s.toString()).apply();
    }

    public final void searchSettings(String text) {
        // Picking a drop-down entry writes its label into the box; the results stay as they were,
        // so the picked position still points at the picked entry.
        if (settings.searchInput.isPerformingCompletion()) {
            return;
        }
        // Clearing first means an empty or blank query leaves no results.
        settings.searchResults.clear();
        // Trimmed and lowercased with Locale.ROOT, so matching ignores outer spaces and the device
        // language: "  Wall " matches a label "Wallpaper".
        String query = text.trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty() && index != null && index.settings_search != null) {
            for (SettingsSearch entry : index.settings_search) {
                if (entry.name != null && entry.name.toLowerCase(Locale.ROOT).contains(query)) {
                    settings.searchResults.add(entry);
                }
            }
        }
        // Notified even when nothing matched, so stale rows leave the drop-down.
        adapter.notifyDataSetChanged();
    }
}
