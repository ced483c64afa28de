/*
 * Filters the adapter's song list against a search text. Android's Filter runs performFiltering on
 * a worker thread and then publishResults on the UI thread, which swaps the adapter's filtered
 * list and redraws it.
 */
package unnamed;

import android.widget.Filter;

import com.calroro.maclauncher.model.SongModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The playlist search: songs whose title or artist contains the typed text (all for none). */
public final class SongFilter extends Filter {
    public final MusicPlaylistAdapter adapter;
    public final byte kind;

    public SongFilter(MusicPlaylistAdapter adapter, byte kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null constraint counts as empty. Trimming and lower-casing with the same locale as the
        // titles makes the match ignore case, so " Beat " finds a title "Beat It" or an artist
        // "The Beatles".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
        List songs = adapter.songs;
        List<Object> matches = new ArrayList<>();
        for (Object o : songs) {
            SongModel song = (SongModel) o;
            // A null title or artist becomes "", so contains simply fails instead of throwing.
            String title = song.getmTitle() == null ? "" : song.getmTitle().toLowerCase(Locale.getDefault());
            String artist = song.getmArtist() == null ? "" : song.getmArtist().toLowerCase(Locale.getDefault());
            if (query.isEmpty() || title.contains(query) || artist.contains(query)) {
                matches.add(song);
            }
        }
        FilterResults results = new FilterResults();
        // An empty query hands back the adapter's own list rather than the new one.
        results.values = query.isEmpty() ? songs : matches;
        results.count = matches.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredSongs = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
