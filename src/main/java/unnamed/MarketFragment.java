/*
 * Loads a catalogue list from the url argument through the app's shared request queue, parses the
 * JSON reply with Gson and shows the items in a RecyclerView, moving any item that matches the
 * pushed ad to the top. onViewCreated reads the arguments and the ad extras, wires the views and
 * calls reloadItems. The reply goes to onItems, which feeds showItems, and a failed request takes
 * the same path with an empty list, so the progress bar is always hidden again. The fields items
 * and baseUrl are shared state: items backs the adapter, and baseUrl, from the last good reply,
 * turns relative picture paths into full ones.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.MarketResponse;
import com.calroro.maclauncher.model.firebase.FirebaseCommonParams;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the market (arguments url and screen: themeMarket, lockMarket, appsMarket,
 * controlsMarket): the catalogue's items with icon, name, rating and downloads, in their own
 * colours. A tap opens an installed app, else its store page. A pushed ad (highlightAdId or
 * highlightAdPkg) is put first.
 */
public final class MarketFragment extends Fragment {
    /**
     * Catalogue address from the url argument; while it is null, reloadItems sends nothing.
     */
    public String url;
    public String screenKey;
    /**
     * Pushed-ad id and package; an item matching either one is moved first. onViewCreated reads
     * them from the intent only when both are still null, so values set before it are kept.
     */
    public String highlightAdId;
    public String highlightAdPkg;
    /**
     * Prefix for relative picture paths, taken only from a reply that parsed with success, so a
     * failed reload keeps the previous one.
     */
    public String baseUrl;
    /**
     * The rows the adapter shows, in display order; showItems replaces its whole content.
     */
    public final ArrayList<FirebaseCommonParams> items = new ArrayList<>();
    public RecyclerView listView;
    public ProgressBar progressBar;
    public TextView emptyView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            screenKey = args.getString("screen");
        }
        // The Apps tab of a screen a pushed ad opened takes the ad from the screen's intent (later
        // intents hand it on through ThemesActivity.onNewIntent).
        if ("appsMarket".equals(screenKey) && highlightAdId == null && highlightAdPkg == null) {
            highlightAdId = requireActivity().getIntent().getStringExtra("highlight_ad_id");
            highlightAdPkg = requireActivity().getIntent().getStringExtra("highlight_ad_pkg");
        }
        // The layout's category list stays hidden in this tab.
        view.findViewById(R.id.rv_categories).setVisibility(View.GONE);
        listView = view.findViewById(R.id.rv_items);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.tv_no_items);
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter must be set before reloadItems, because showItems calls
        // getAdapter().notifyDataSetChanged() and would fail on a missing adapter.
        listView.setAdapter(new Adapter());
        reloadItems();
    }

    /** Asks the catalogue for the tab's items again. */
    public final void reloadItems() {
        // Before onViewCreated listView is null, so an early call does nothing; the same happens
        // when no url argument was given.
        if (url == null || listView == null) return;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Success goes to onItems; an error is logged and shows an empty list, so the spinner goes
        // away and the empty text appears.
        FileExplorerApp.getInstance().getRequestQueue().add(new ApiRequest(0, url, this::onItems, error -> {
            Log.e("MarketFragment", "market items not loaded", error);
            showItems(new ArrayList<>());
        }, (byte) 8));
    }

    /**
     * A reply that does not parse, has success false or has no data gives an empty list and the
     * empty text; baseUrl changes only on a successful reply.
     */
    public final void onItems(String response) {
        List<FirebaseCommonParams> loaded = new ArrayList<>();
        try {
            MarketResponse market = new Gson().fromJson(response, MarketResponse.class);
            if (market != null && market.success && market.data != null) {
                baseUrl = market.baseUrl;
                loaded.addAll(market.data);
            }
        } catch (Exception e) {
            Log.e("MarketFragment", "market reply not understood", e);
        }
        showItems(loaded);
    }

    /**
     * Each highlighted item is inserted at index 0 in turn, so with several matches the last one
     * in the reply ends on top; the rest keep reply order.
     */
    public final void showItems(List<FirebaseCommonParams> loaded) {
        if (listView == null) return;
        items.clear();
        for (FirebaseCommonParams item : loaded) {
            if (isHighlighted(item)) items.add(0, item);
            else items.add(item);
        }
        listView.getAdapter().notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The id is compared as text: an item with id 42 matches highlightAdId "42".
     */
    public final boolean isHighlighted(FirebaseCommonParams item) {
        return (highlightAdId != null && highlightAdId.equals(String.valueOf(item.id)))
                || (highlightAdPkg != null && highlightAdPkg.equals(item.pkg));
    }

    /** A picture path as an address: absolute ones as they are, others after the reply's baseUrl. */
    public final String pictureUrl(String path) {
        // Null paths, paths that already have a scheme, or no known base come back unchanged;
        // otherwise base B and path "a.png" give B followed by "a.png", with no slash added.
        if (path == null || path.contains("://") || baseUrl == null) return path;
        return baseUrl + path;
    }

    /** Opens an installed app, else its store page (the web page when no store app answers). */
    public final void open(FirebaseCommonParams item) {
        Context context = requireContext();
        PackageManager pm = context.getPackageManager();
        // With no package, or when the package has no launch intent, the store is tried instead.
        Intent launch = item.pkg == null ? null : pm.getLaunchIntentForPackage(item.pkg);
        if (launch != null) {
            context.startActivity(launch);
            return;
        }
        try {
            // The store app's details link comes first; if no activity handles it, the web store
            // page is tried, and if that fails too, an error toast is shown.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.pkg)));
            } catch (ActivityNotFoundException e2) {
                ToastUtils.makeText(context, R.string.something_went_wrong, 0).show();
            }
        }
    }

    /**
     * Null, or a string Color.parseColor rejects, gives fallback, so a bad colour from the
     * catalogue never stops a row from binding.
     */
    public static int parseColor(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public final class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        @Override
        public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market, parent, false));
        }

        @Override
        public final void onBindViewHolder(Holder holder, int position) {
            FirebaseCommonParams item = items.get(position);
            holder.name.setText(item.name);
            // A missing rating shows as "-" and missing downloads as "0".
            holder.meta.setText(getString(R.string.market_meta, item.rating == null ? "-" : item.rating,
                    item.downloads == null ? "0" : item.downloads));
            int text = parseColor(item.txtColor, 0xFF333333);
            holder.name.setTextColor(text);
            holder.meta.setTextColor(text);
            // mutate() gives this row's background its own drawable state, so the tint does not
            // spread to other rows sharing the same drawable.
            if (item.bgColor != null) holder.itemView.getBackground().mutate().setTint(parseColor(item.bgColor, 0xFFE5E5EA));
            // The icon is preferred and the image used otherwise; either one goes through
            // pictureUrl.
            Glide.with(holder.icon).load(pictureUrl(item.icon != null ? item.icon : item.image)).into(holder.icon);
            holder.itemView.setOnClickListener(v -> open(item));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public final class Holder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;
            public final TextView meta;

            public Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.iv_market_icon);
                name = view.findViewById(R.id.tv_market_name);
                meta = view.findViewById(R.id.tv_market_meta);
            }
        }
    }
}
