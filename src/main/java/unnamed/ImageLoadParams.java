/*
 * A RecyclerView adapter over a raw list of FileListEntry objects, with selection mirrored into
 * the owning fragment. Binding sets each row's name, a folder or placeholder icon and its
 * activated state, and installs click handlers that read the holder's current position rather than
 * the position it was bound at. A click either toggles selection, or turns the entry into a File
 * that the fragment then navigates into or opens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.List;

/**
 * The file manager's list of a folder's entries. A tap opens a folder or a file; a long press
 * starts selecting, after which taps mark and unmark rows. selecting is the selection mode,
 * pendingRefresh a copy or cut waiting for its paste, refreshing a reload under way.
 */
public final class ImageLoadParams extends RecyclerView.Adapter<ImageLoadParams.EntryHolder> {
    public final FileBrowserFragment fragment;
    public final Context context;
    public final List items;
    public final int placeholder = R.drawable.file_manager;
    public boolean selecting;
    public boolean pendingRefresh;
    public boolean refreshing;

    public ImageLoadParams(FileBrowserFragment fragment, Context context, List items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new EntryHolder(LayoutInflater.from(context).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(EntryHolder holder, int position) {
        FileListEntry entry = (FileListEntry) items.get(position);
        holder.name.setText(entry.getName());
        // A plain file is tested first; otherwise the document file is asked, and an entry with
        // neither counts as a file.
        boolean folder = entry.getFile() != null ? entry.getFile().isDirectory() : entry.getDocumentFile() != null && entry.getDocumentFile().isDirectory();
        holder.icon.setImageResource(folder ? R.drawable.filetype_dir : placeholder);
        holder.itemView.setActivated(entry.isSelected());
        // The position is read at click time, so a row that moved since binding still maps
        // correctly; a stale holder yields a negative value that onEntryClicked ignores.
        holder.itemView.setOnClickListener(v -> onEntryClicked(holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            // A negative position (NO_POSITION, -1) means the row is leaving, so the long press is
            // not consumed.
            if (at < 0) {
                return false;
            }
            // Selection mode switches on and nothing here switches it off; from then on taps
            // toggle rows instead of opening them.
            selecting = true;
            select((FileListEntry) items.get(at), true);
            // Rebinding every row makes each row's activated state reflect the change.
            refresh();
            return true;
        });
    }

    /** Marks or unmarks one entry; the last one marked is the one rename and properties act on. */
    public final void select(FileListEntry entry, boolean selected) {
        entry.setIsSelected(selected);
        // Marking makes this entry the fragment's target; unmarking clears the target only when it
        // is this same entry, so unmarking any other entry leaves the last marked one in place.
        if (selected) {
            fragment.selectedEntry = entry;
            fragment.renameTarget = fileOf(entry);
        } else if (fragment.selectedEntry == entry) {
            fragment.selectedEntry = null;
            fragment.renameTarget = null;
        }
    }

    public final void onEntryClicked(int position) {
        // Out-of-range positions, such as -1 from a recycled holder, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        FileListEntry entry = (FileListEntry) items.get(position);
        if (selecting) {
            select(entry, !entry.isSelected());
            refresh();
            return;
        }
        File file = fileOf(entry);
        // A document whose path cannot be resolved leads to no action.
        if (file == null) {
            return;
        }
        // A folder is navigated into in place, with the title, the path field and the listing all
        // following it.
        if (file.isDirectory()) {
            fragment.titleView.setText(file.getName());
            fragment.pathInput.setText(file.getAbsolutePath());
            fragment.loadDirectory(file, null);
        } else {
            fragment.openFile(file);
        }
    }

    /** The entry's file, or the path its document of a granted tree stands for (null when none). */
    public final File fileOf(FileListEntry entry) {
        File file = entry.getFile();
        // Only when there is no plain file is the document's uri turned into a path.
        if (file == null && entry.getDocumentFile() != null) {
            String path = DocumentPathUtil.getFullPath(fragment.activity, entry.getDocumentFile().getUri());
            file = path != null ? new File(path) : null;
        }
        return file;
    }

    public static final class EntryHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public EntryHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_file_icon);
            name = view.findViewById(R.id.tv_file_name);
        }
    }
}
