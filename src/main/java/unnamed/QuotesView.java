/*
 * Builds a scrollable quotes screen with a quote of the day, a row of category chips, and a list
 * of quotes for the chosen category or for the locally stored favourites. The constructor reads
 * the saved category from preferences and the favourites array from a JSON file, then calls
 * loadToday. loadToday clears the loaded state, draws the loading layout and requests today's
 * quote and the category list through QuotesApi. loadCategory fetches quotes for the current
 * category, except for the 'fav' pseudo-category, which is drawn straight from favourites.
 * rebuildContent redraws the whole tree from the shared fields each time, so every visible state
 * change goes through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calroro.maclauncher.tools.QuotesApi;
import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuotesView extends HostView {

    public final SharedPreferences prefs;
    public final File favouritesFile;
    /**
     * Loaded once in the constructor from favouritesFile; rebuildContent walks it from the end, so
     * the last entries are shown first.
     */
    public final JSONArray favourites;
    public JSONObject todayQuote;
    public JSONArray categories;
    /**
     * Starts at -1 and loadToday resets it to -1. While it is negative, rebuildContent shows a
     * loading state for the list, and it compares the value with 1 and 2 to decide on the spinner
     * and the full error screen.
     */
    public int selectedQuoteIndex = -1;
    public JSONArray quotes;
    public final FrameLayout container;
    public ScrollView scrollView;
    /**
     * Key of the selected chip, read from preferences under 'category'; the value 'fav' switches
     * the list to local favourites instead of a network fetch.
     */
    public String category;
    /**
     * rebuildContent checks this value: 1 adds a progress bar while quotes is non-null, and 2
     * turns an empty quote list into an error state with retry.
     */
    public int categoryState;
    /**
     * Cleared by loadToday; while it is false, the today section shows a loading state.
     */
    public boolean todayLoaded;
    public boolean detached;
    /**
     * Value 1 adds a progress bar once today has loaded; value 2 selects the failure texts for the
     * today card and is one condition of the full error screen.
     */
    public int todayState;
    public final String language;

    public QuotesView(ToolActivity activity) {
        super(activity);
        prefs = activity.getSharedPreferences("app_quotes", Context.MODE_PRIVATE);
        favouritesFile = new File(TodoStorage.dataDir(activity, "quotes"), "favourites.json");
        favourites = TodoStorage.readArray(favouritesFile);
        language = QuotesApi.deviceLanguage(activity);
        category = prefs.getString("category", "");
        container = new FrameLayout(activity);
        // All content lives in this container, which rebuildContent empties and refills on every
        // redraw.
        addView(container);
        // Must come last, because loadToday calls rebuildContent at once and that reads container,
        // favourites and category.
        loadToday();
    }

    /**
     * Linear scan that compares id with each entry's 'id' string and returns the first matching
     * index, or -1 when the quote is not a favourite. Entries that are not JSON objects are
     * skipped, and id must not be null because equals is called on it.
     */
    public final int indexOfFavourite(String id) {
        for (int i = 0; i < favourites.length(); i++) {
            JSONObject fav = favourites.optJSONObject(i);
            if (fav != null && id.equals(fav.optString("id"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets the selection, categories and quotes and redraws before issuing the requests, so the
     * screen shows its loading states at once. The two requests use listener modes 0 and 1 for the
     * today and categories paths.
     */
    public final void loadToday() {
        todayLoaded = false;
        selectedQuoteIndex = -1;
        categories = null;
        quotes = null;
        rebuildContent();
        Context ctx = getContext();
        String lang = language;
        QuotesApi.load(ctx, "quotes/today?lang=" + lang, new TodayListener(this, (byte) 0));
        QuotesApi.load(ctx, "quotes/categories?lang=" + lang, new TodayListener(this, (byte) 1));
    }

    /**
     * Clears quotes first so that the next redraw shows the loading state. For 'fav' it redraws at
     * once from local favourites; otherwise it URL-encodes the category and fetches it, passing
     * that category value to the CategoryListener.
     */
    public final void loadCategory() {
        quotes = null;
        if ("fav".equals(category)) {
            rebuildContent();
        } else {
            String cat = category;
            QuotesApi.fetch(getContext(), "quotes?lang=" + language + "&category=" + QuotesApi.encode(cat), false, new CategoryListener(this, cat, (byte) 0));
        }
    }

    // -- quote cards --------------------------------------------------------

    public final String quoteShareText(JSONObject quote) {
        // Builds the plain-text form of a quote: the text wrapped by the ap_quotes_marks format,
        // then a newline with '— author' and ', source' when present, and a translated note. For
        // example, author A with no source and lang 'en' gives the marked text, a newline and '—
        // A'.
        final Context ctx = getContext();
        StringBuilder sb = new StringBuilder(ctx.getString(R.string.ap_quotes_marks, QuotesApi.optText("text", quote)));
        final String author = QuotesApi.optText("author", quote);
        if (!author.isEmpty()) {
            sb.append("\n— ").append(author);
        }
        final String source = QuotesApi.optText("source", quote);
        if (!source.isEmpty()) {
            sb.append(", ").append(source);
        }
        // Any lang value other than exactly 'en' adds the translated note in parentheses on its
        // own line.
        if (!"en".equals(QuotesApi.optText("lang", quote))) {
            sb.append("\n(").append(ctx.getString(R.string.ap_quotes_translated)).append(')');
        }
        return sb.toString();
    }

    /**
     * Builds a card with the same parts as quoteShareText, plus a licence link and a row of
     * actions. When today is true, the top padding grows from 14dp to 20dp and the quote text from
     * size 18 to 22.
     */
    public final LinearLayout buildQuoteCard(JSONObject quote, boolean today) {
        final Context ctx = getContext();
        final LinearLayout card = ViewFactory.card(ctx);
        card.setPadding(dp(20), dp(today ? 20 : 14), dp(20), dp(6));
        if (!"en".equals(QuotesApi.optText("lang", quote))) {
            final TextView badge = ViewFactory.label(ctx, 12, R.color.tg_text_secondary, true);
            badge.setText(R.string.ap_quotes_translated);
            badge.setPadding(dp(10), dp(3), dp(10), dp(3));
            badge.setBackground(TodoStorage.roundedBackground(dp(10), ctx.getColor(R.color.tg_sheet_cell)));
            // -2 is WRAP_CONTENT, so the pill badge takes only the width of its text.
            final LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(-2, -2);
            blp.bottomMargin = dp(10);
            card.addView(badge, blp);
        }
        final TextView text = ViewFactory.label(ctx, today ? 22 : 18, R.color.tg_text_primary, false);
        text.setTypeface(Typeface.SERIF);
        text.setLineSpacing(0f, 1.15f);
        text.setText(ctx.getString(R.string.ap_quotes_marks, QuotesApi.optText("text", quote)));
        text.setTextIsSelectable(true);
        card.addView(text);
        final String author = QuotesApi.optText("author", quote);
        if (!author.isEmpty()) {
            final TextView attr = ViewFactory.label(ctx, 15, R.color.tg_text_primary, true);
            attr.setText("— " + author);
            attr.setPadding(0, dp(10), 0, 0);
            card.addView(attr);
        }
        final String source = QuotesApi.optText("source", quote);
        if (!source.isEmpty()) {
            final TextView src = ViewFactory.label(ctx, 13, R.color.tg_text_secondary, false);
            src.setText(source);
            src.setPadding(0, dp(2), 0, 0);
            card.addView(src);
        }
        // The licence line appears only when a licence URL exists; its label falls back to the URL
        // when no licence name is given.
        final String licUrl = QuotesApi.optText("licence_url", quote);
        if (!licUrl.isEmpty()) {
            final String lic = QuotesApi.optText("licence", quote);
            final TextView licence = ViewFactory.label(ctx, 13, R.color.tg_accent, false);
            licence.setText(ctx.getString(R.string.ap_quotes_licence, lic.isEmpty() ? licUrl : lic));
            licence.setPadding(0, dp(6), 0, dp(6));
            licence.setMinHeight(dp(36));
            licence.setGravity(Gravity.CENTER_VERTICAL);
            licence.setOnClickListener(new LinkListener(this, licUrl, (byte) 1));
            card.addView(licence);
        }
        final LinearLayout actions = UiFactoryZakat.horizontalRow(ctx);
        actions.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        actions.addView(TodoStorage.iconButton(ctx, 20, R.color.tg_text_secondary, ctx.getString(R.string.ap_content_copy), new ShareListener(this, ctx, quote, (byte) 0)));
        actions.addView(TodoStorage.iconButton(ctx, 3, R.color.tg_text_secondary, ctx.getString(R.string.ap_content_share), new ShareListener(this, ctx, quote, (byte) 1)));
        // Favourite state is read once, when the card is built, so the heart and its description
        // change only when the card is rebuilt.
        final boolean isFav = indexOfFavourite(QuotesApi.optText("id", quote)) >= 0;
        final TextView fav = ViewFactory.label(ctx, 22, R.color.tg_text_secondary, false);
        fav.setText(isFav ? "♥" : "♡");
        if (isFav) {
            fav.setTextColor(0xFFE53935);
        }
        fav.setGravity(Gravity.CENTER);
        fav.setContentDescription(ctx.getString(isFav ? R.string.ap_quotes_fav_remove : R.string.ap_quotes_fav_add));
        fav.setOnClickListener(new TaggedClickListener(this, quote, (byte) 9));
        actions.addView(fav, new LinearLayout.LayoutParams(dp(48), dp(48)));
        // -1 is MATCH_PARENT, so the action row spans the card and its END gravity pushes the
        // buttons to the end side.
        card.addView(actions, new LinearLayout.LayoutParams(-1, -2));
        return card;
    }

    // -- content tree -------------------------------------------------------

    public final void rebuildContent() {
        // Discards every child of container and rebuilds the tree from the current fields. The
        // scroll offset is read before the old ScrollView is removed, then reapplied by a runnable
        // posted on the new ScrollView, which runs after the rebuild has finished.
        final Context ctx = getContext();
        final int scrollY = scrollView != null ? scrollView.getScrollY() : 0;
        container.removeAllViews();
        final ScrollColumn col = StateViews.scrollColumn(container);
        // scrollColumn places the column inside a ScrollView; the reference is kept so the next
        // rebuild can read its scroll offset.
        ScrollView sv = (ScrollView) col.getParent();
        scrollView = sv;
        // Restores the previous scroll position after the rebuild.
        sv.post(new DispatchRunnable2(this, scrollY, (byte) 19));

        // The progress bar is added when any loading condition holds: today loaded with todayState
        // 1, selectedQuoteIndex equal to 1, or a non-null quotes list with categoryState 1.
        if ((todayLoaded && todayState == 1) || selectedQuoteIndex == 1 || (quotes != null && categoryState == 1)) {
            col.addView(StateViews.progressBar(ctx));
        }
        // The error screen replaces everything only when all four conditions hold, including an
        // empty favourites list, so saved favourites still show after failures.
        if (todayLoaded && todayState == 2 && selectedQuoteIndex == 2 && favourites.length() == 0) {
            col.addView(StateViews.errorState(ctx, new RetryListener(this, (byte) 0)));
            return;
        }

        col.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_quotes_today)));
        // Shows a loading state until today has loaded, then the large card if a quote exists.
        // Otherwise it shows a message card whose texts depend on whether todayState is 2
        // (failure) or not (no quote today).
        if (!todayLoaded) {
            col.addView(StateViews.loadingState(ctx));
        } else if (todayQuote != null) {
            col.addView(buildQuoteCard(todayQuote, true));
        } else {
            final ViewGroup empty = ViewFactory.card(ctx);
            empty.addView(StateViews.messageState(ctx,
                    ctx.getString(todayState == 2 ? R.string.ap_content_failed : R.string.ap_quotes_no_today),
                    ctx.getString(todayState == 2 ? R.string.ap_content_failed_hint : R.string.ap_content_empty_hint),
                    new RetryListener(this, (byte) 0)));
            col.addView(empty);
        }

        col.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_quotes_browse)));
        final ViewGroup chips = ViewUtils2.chipRow(col);
        chips.addView(TodoStorage.chip(ctx, "♥ " + ctx.getString(R.string.ap_quotes_favourites),
                "fav".equals(category), new FavouritesOpenListener(this, (byte) 22)), UiFactoryZakat.chipParams(ctx));
        // Chips appear only once categories is non-null; non-object entries are skipped, and a
        // chip is marked selected when its key equals category.
        if (categories != null) {
            for (int i = 0; i < categories.length(); i++) {
                final JSONObject cat = categories.optJSONObject(i);
                if (cat != null) {
                    final String key = cat.optString("key");
                    chips.addView(TodoStorage.chip(ctx, QuotesApi.optText("name", cat), key.equals(category),
                            new LinkListener(this, key, (byte) 0)), UiFactoryZakat.chipParams(ctx));
                }
            }
        }

        // With no favourites only the empty state is added, since the reverse loop then runs zero
        // times.
        if ("fav".equals(category)) {
            if (favourites.length() == 0) {
                col.addView(TodoStorage.emptyState(ctx, 2, 0xFFE53935,
                        ctx.getString(R.string.ap_quotes_no_favs), ctx.getString(R.string.ap_quotes_no_favs_hint)));
            }
            // Newest favourites first.
            for (int i = favourites.length() - 1; i >= 0; i--) {
                final JSONObject fav = favourites.optJSONObject(i);
                if (fav != null) {
                    col.addView(buildQuoteCard(fav, false));
                }
            }
        } else if (selectedQuoteIndex < 0 || quotes == null) {
            col.addView(StateViews.loadingState(ctx));
        } else if (quotes.length() == 0) {
            // An empty list shows an error with retry mode 1 when categoryState is 2; otherwise it
            // shows an empty state with retry mode 0.
            col.addView(categoryState == 2 ? StateViews.errorState(ctx, new RetryListener(this, (byte) 1)) : StateViews.emptyState(ctx, new RetryListener(this, (byte) 0)));
        } else {
            for (int i = 0; i < quotes.length(); i++) {
                final JSONObject q = quotes.optJSONObject(i);
                // Quotes without text are skipped, so a list made only of textless entries shows
                // no cards.
                if (q != null && !QuotesApi.optText("text", q).isEmpty()) {
                    col.addView(buildQuoteCard(q, false));
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // detached is set after the superclass call and is never cleared here, even if the view is
        // attached again.
        super.onDetachedFromWindow();
        detached = true;
    }
}
