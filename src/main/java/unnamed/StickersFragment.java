/*
 * Reuses the store layout with its category list hidden, shows a three-column grid backed by a
 * ThemeAssetAdapter over the items list, and asks the app's request queue for the stickers.
 * onStickers parses the JSON reply with Gson and, on success, replaces the items. Success and
 * failure both end in showList, which hides the spinner and shows the empty message when items is
 * still empty.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.StickersResponse;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The store's Stickers page: the stickers the store offers, three a row; each can be saved to the
 * app's sticker folder (ThemeAssetAdapter's sticker mode).
 */
public final class StickersFragment extends Fragment {
    public static final String STICKERS_API_URL = "https://api.launcherstore.example/stickers-api";

    /**
     * This is the list the adapter reads. It is cleared and refilled in place and never replaced,
     * so the adapter keeps seeing the same list.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView itemsRecycler;
    public ProgressBar progressBar;
    public TextView emptyView;
    public ThemeAssetAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.rv_categories).setVisibility(View.GONE);
        itemsRecycler = view.findViewById(R.id.rv_items);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.tv_no_items);
        adapter = new ThemeAssetAdapter(requireContext(), items);
        itemsRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        itemsRecycler.setAdapter(adapter);
        // The spinner shows and the empty message stays hidden until a reply or an error arrives.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        FileExplorerApp.getInstance().getRequestQueue().add(new ApiRequest(0, STICKERS_API_URL,
                this::onStickers, error -> {
                    Log.e("StickersFragment", "stickers not loaded", error);
                    showList();
                }, (byte) 7));
    }

    public final void onStickers(String response) {
        try {
            StickersResponse stickers = new Gson().fromJson(response, StickersResponse.class);
            // A reply without success or without data leaves the old items and the adapter as they
            // were.
            if (stickers != null && stickers.success && stickers.data != null) {
                items.clear();
                items.addAll(stickers.data);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("StickersFragment", "stickers reply not understood", e);
        }
        showList();
    }

    public final void showList() {
        // progressBar is null only before onViewCreated has run, and then nothing is changed.
        if (progressBar == null) return;
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
