/*
 * Keeps the deck list in memory, loaded once in the constructor, and redraws the whole panel
 * through showScreen on every change; saveDecks writes the list back and nextId gives a fresh id.
 * Screen 0 edits the draft and lists the decks. A tap on a deck sets currentDeckId and shows
 * screen 1, where each tap moves to the next card until back returns to screen 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards tool. Screen 0: the draft (a card per line, kept as "draftDeck"), its create button
 * (ClickDispatcher 15) and the saved decks, newest first; screen 1: the current deck a card at a
 * time. Decks are kept as a JSON list under "decks".
 */
public final class DeckPanel extends LinearLayout {
    public final SharedPreferences storage;
    public final List<DeckEntry> decks = new ArrayList<>();
    /**
     * Mirrors the stored draft and is updated on every keystroke.
     */
    public String draftText;
    public long currentDeckId;
    /**
     * The position in the current deck, reset to 0 whenever screen 0 is shown.
     */
    public int cardIndex;

    public DeckPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.storage = context.getSharedPreferences("app_decks", Context.MODE_PRIVATE);
        this.draftText = storage.getString("draftDeck", "");
        try {
            JSONArray array = new JSONArray(storage.getString("decks", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                DeckEntry entry = new DeckEntry();
                entry.id = o.getLong("id");
                entry.text = o.getString("text");
                decks.add(entry);
            }
        } catch (JSONException e) {
            // A bad entry anywhere empties the whole list.
            decks.clear();
        }
        showScreen(0);
    }

    public final long nextId() {
        long id = 0L;
        // Gives one more than the largest id, or 1 when there are no decks. For example, ids 3 and
        // 7 give 8.
        for (DeckEntry entry : decks) id = Math.max(id, entry.id);
        return id + 1L;
    }

    public final void saveDecks() {
        JSONArray array = new JSONArray();
        try {
            for (DeckEntry entry : decks) array.put(new JSONObject().put("id", entry.id).put("text", entry.text));
        } catch (JSONException ignored) {
        }
        PrefStore.putString(storage, "decks", array.toString());
    }

    public final void showScreen(int screen) {
        removeAllViews();
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        if (screen == 1) {
            DeckEntry current = null;
            for (DeckEntry entry : decks) {
                if (entry.id == currentDeckId) current = entry;
            }
            // An id with no matching deck falls back to screen 0.
            if (current == null) {
                showScreen(0);
                return;
            }
            String[] cards = current.text.split("\n");
            TextView card = new TextView(context);
            card.setPadding(pad, pad * 3, pad, pad * 3);
            // The modulo keeps the index within the card count. For example, index 5 in a 3-card
            // deck shows the card at index 2.
            card.setText(cards[cardIndex % cards.length]);
            card.setOnClickListener(v -> {
                // A tap on the last card wraps back to the first.
                cardIndex = (cardIndex + 1) % cards.length;
                card.setText(cards[cardIndex]);
            });
            addView(card);
            Button back = new Button(context);
            back.setText(android.R.string.cancel);
            back.setOnClickListener(v -> showScreen(0));
            addView(back);
            return;
        }
        // Leaving the card view resets the position, so a deck always opens at its first card.
        cardIndex = 0;
        EditText input = new EditText(context);
        input.setHint(R.string.tl_deck_hint);
        input.setText(draftText);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                draftText = s.toString();
                // The draft is saved on every keystroke, so it outlives the view.
                PrefStore.putString(storage, "draftDeck", draftText);
            }
        });
        addView(input);
        Button create = new Button(context);
        create.setText(R.string.tl_deck_create);
        // The create action receives the input view itself so it can read the text.
        create.setOnClickListener(new ClickDispatcher(this, input, (byte) 15));
        addView(create);
        for (DeckEntry entry : decks) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            // Only the first card labels a deck's row.
            row.setText(entry.text.split("\n")[0]);
            row.setOnClickListener(v -> {
                currentDeckId = entry.id;
                showScreen(1);
            });
            addView(row);
        }
    }
}
