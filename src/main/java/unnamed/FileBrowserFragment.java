/*
 * Runs a desktop-style file manager window with a drives page of quick-access tiles, a folder list
 * and a toolbar whose buttons all come through onClick. loadDirectory picks how a folder is
 * listed: from a persisted document tree by a background task when a grant exists on API above 29
 * or on the secondary volume, otherwise by ScanDirectoryTask. Selection lives in each
 * FileListEntry's selected flag plus the adapter's selecting and pendingRefresh flags, and
 * collectSelection snapshots it into selectedEntries, whose head copy, cut and delete take. An
 * operation that lacks folder access records pendingOperation and opens a folder picker with
 * request code 21 or 54, and applyPendingOperation later resumes it. The fields are shared public
 * state that the listener and task classes read and write, so lifecycle order matters: most
 * methods need activity, rootView, adapter and prefs already bound.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.ImageViewerActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileBrowserFragment extends Fragment implements View.OnClickListener {
	/**
	 * Keys of the six quick-access folders; index i of this array, QUICK_ACCESS_LABELS and
	 * QUICK_ACCESS_ICONS all describe the same tile, so the three must keep the same order and
	 * length.
	 */
	public static final String[] QUICK_ACCESS_KEYS = {
			"Desktop",
			"Documents",
			"Downloads",
			"Videos",
			"Pictures",
			"Music"
	};

	/**
	 * String resources shown for each key, in the same order; getLocalizedName returns the label
	 * at the index where the key matched.
	 */
	public static final int[] QUICK_ACCESS_LABELS = {
			R.string.desktop,
			R.string.documents,
			R.string.downloads,
			R.string.videos,
			R.string.pictures,
			R.string.music
	};

	/**
	 * Tile icons in key order; buildHomeTiles reads QUICK_ACCESS_ICONS[i] for every key index, so
	 * a shorter array throws ArrayIndexOutOfBoundsException there.
	 */
	public static final int[] QUICK_ACCESS_ICONS = {
			R.drawable.folder_desktop,
			R.drawable.folder_documents,
			R.drawable.folder_downloads,
			R.drawable.folder_videos,
			R.drawable.folder_picture,
			R.drawable.folder_music
	};

	/**
	 * Exact, case-sensitive search through the keys: "Downloads" matches index 2 and yields the
	 * R.string.downloads text. Any other name, such as "Trash", "Home" or a folder name, is passed
	 * on to ShortcutHelper.getShortcutLabel.
	 */
	public static String getLocalizedName(Context context, String defaultName) {
		for (int i = 0; i < QUICK_ACCESS_KEYS.length; i++) {
			if (QUICK_ACCESS_KEYS[i].equals(defaultName)) {
				return context.getString(QUICK_ACCESS_LABELS[i]);
			}
		}
		return ShortcutHelper.getShortcutLabel(context, defaultName);
	}

	/**
	 * One of "delete", "cut", "paste" or "newfolder" while a folder picker is open; "" or null
	 * once nothing waits. It is set before the picker opens, so the picker's result can resume the
	 * operation through applyPendingOperation.
	 */
	public String pendingOperation;
	/** The new-folder dialog's OK that waits for the folder's grant (request 21); applyPendingOperation taps it again. */
	public View.OnClickListener pendingFolderAction;
	/**
	 * Bound in onCreateView; most methods dereference it without a check, so they can only run
	 * after the view exists.
	 */
	public Activity activity;
	/**
	 * The folder whose listing is shown. loadDirectory assigns it itself on the document-tree
	 * route, and onSaveInstanceState saves its path.
	 */
	public File currentDir;
	/**
	 * The list's adapter. Its items, selecting and pendingRefresh fields are the selection state
	 * that almost every method reads; clearSearch may swap in a new instance.
	 */
	public ImageLoadParams adapter;
	/**
	 * The drives page. homeLayout and gridContainer are shown one at a time, and gridView is
	 * hidden on every change of page in this class.
	 */
	public LinearLayout homeLayout;
	public GridView gridView;
	public ListView listView;
	public CharSequence[] menuItems;
	public View rootView;
	/**
	 * The address field. onClick's back button compares its text with the home and more-apps
	 * strings, so this text also records which page is showing.
	 */
	public EditText pathInput;
	public TextView titleView;
	public ImageView iconView;
	/**
	 * True after copy or cut put something on the clipboard. Paste, rename, delete and properties
	 * clear it, and updateToolbarVisibility shows rightPanel instead of leftPanel while it is
	 * true.
	 */
	public Boolean copyPending = false;
	public LinearLayout leftPanel;
	public LinearLayout rightPanel;
	/**
	 * Empty-folder message views, filled by updateFolderBanner; each may be unbound, which that
	 * method checks.
	 */
	public View emptyView;
	public TextView emptyTitleView;
	public TextView emptyDetailView;
	public TextView emptyActionView;
	/**
	 * Banner that explains files hidden for lack of folder access, with an optional action button.
	 */
	public View permissionView;
	public TextView permissionTextView;
	public TextView permissionActionView;
	/**
	 * The single file that rename and share act on. updateSingleSelection sets it; share,
	 * add-to-desktop, deselect-all, resetSelection and navigateUp clear it.
	 */
	public File renameTarget;

	/**
	 * Files gathered by the recursive collectors for a search. Those methods only add to it;
	 * clearSearch empties it.
	 */
	public final ArrayList collectedFiles = new ArrayList<>();

	/** Set once the removable volumes were looked for (DispatchTask kind 0); later scans do nothing. */
	public boolean refreshPending;
	/** The banner's retry after a failed load (DispatchTask kind 2), until it runs. */
	public Runnable adLoader;

	/** Runs a task on the main thread while the fragment is still attached to a live activity. */
	public final void runOnUiThreadSafe(Runnable task) {
		// Read into a local so the destroyed check and the posting both use the same activity.
		Activity host = activity;
		if (host != null && !host.isDestroyed()) {
			host.runOnUiThread(() -> {
				// Checked again on the main thread, because the fragment can detach between
				// posting and running.
				if (isAdded()) {
					task.run();
				}
			});
		}
	}

	/**
	 * Shows a banner in container. A failed load takes the banner away and tries again a minute
	 * later (DispatchTask kind 2), holding neither the fragment nor the container.
	 */
	public final void setupAds(LinearLayout container) {
		container.setVisibility(View.VISIBLE);
		// Kept in a field so onPause, onResume and onDestroy can forward to the banner.
		loaderTask = new BannerAdView(activity);
		loaderTask.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
		container.addView(loaderTask);
		loaderTask.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The failed view is removed and the field set to null, so the lifecycle methods
				// skip it until a retry makes a new one.
				container.removeView(loaderTask);
				loaderTask = null;
				adLoader = new DispatchTask(new WeakReference<>(FileBrowserFragment.this), new WeakReference<>(container), (byte) 2);
				// Posted on the container, so the retry runs on the main thread 60000 ms after the
				// failure; it is also kept in adLoader.
				container.postDelayed(adLoader, 60000L);
			}
		});
		// The listener is attached before loading, so a failure of this request reaches
		// onAdFailedToLoad.
		LauncherUtils.loadBannerAd(loaderTask, new AdRequest(new AdRequestBuilder((byte) 1)), activity);
	}
	/**
	 * The entry that properties and add-to-desktop act on; updateSingleSelection sets it only when
	 * exactly one entry is marked.
	 */
	public FileListEntry selectedEntry;
	/**
	 * Non-cancelable spinner built in onCreateView; shown before background listings and the
	 * properties task.
	 */
	public ProgressDialog loadingDialog;
	public BannerAdView loaderTask;
	/**
	 * The current folder's entries. loadDirectory clears it before a tree listing, search works on
	 * a copy of it, and clearSearch puts the adapter back on it.
	 */
	public ArrayList pendingEntries;
	/**
	 * Snapshot of marked entries, rebuilt by collectSelection. Copy, cut, confirmDelete and
	 * deleteNext each remove the head, so whatever remains tells whether more than one entry was
	 * picked.
	 */
	public ArrayList selectedEntries;

	/**
	 * Synchronized read of storageRoots, which onCreateView assigns; it is null before then.
	 */
	public final synchronized TaggedAdapter getStorageRoot() {
		return storageRoots;
	}

	public TaggedAdapter storageRoots;

	/**
	 * Root volume being browsed: the home directory, externalDir or secondaryDir. It decides which
	 * folder picker opens, and several access checks compare it with secondaryDir.
	 */
	public File activeDir = null;

	/**
	 * Passed to the delete confirmation's OK listener in confirmDelete.
	 */
	public final ActionHolder deleteListener = new ActionHolder(this, (byte) 11);
	/**
	 * Volume opened by the E: tile, and D:'s fallback when externalDir is null; null while no such
	 * volume is known.
	 */
	public File secondaryDir = null;
	public final ActionHolder pasteListener = new ActionHolder(this, (byte) 12);

	/**
	 * Volume opened by the D: tile, and the SD-card root used by the API 29 and older delete path.
	 */
	public File externalDir = null;
	public Boolean cutPending = false;
	public boolean sortedFlag = false;
	/** Whether every entry is marked (the more popup's select all). */
	public Boolean allSelected = false;
	/** Whether the list shows a search's results; opening an entry leaves search mode. */
	public boolean searchMode = false;
	/**
	 * Handed to FileCopyTask by deleteNext, which also calls its scheduleUpdate when it reaches
	 * the recycle bin.
	 */
	public final WebBridgeAdapter mediaListener = new WebBridgeAdapter(this);
	public RecyclerView recyclerView;
	public TextView sdCardLabel;
	public File trashDir;
	public TextView usbLabel;

	public RelativeLayout gridContainer;

	/**
	 * Matches by substring, not prefix, and checks home first, then externalDir, then
	 * secondaryDir. With home "/storage/emulated/0", the path "/storage/emulated/0/DCIM" yields
	 * home. Returns null when no root occurs in the path.
	 */
	public final File getFolderForPath(String filePath) {
		if (filePath.contains(getStorageRoot().getHomeDirectory().getAbsolutePath())) {
			return getStorageRoot().getHomeDirectory();
		}
		if (externalDir != null && filePath.contains(externalDir.getAbsolutePath())) {
			return externalDir;
		}
		if (secondaryDir != null && filePath.contains(secondaryDir.getAbsolutePath())) {
			return secondaryDir;
		}
		return null;
	}

	/**
	 * Depth-first walk of a document tree: files become entries and folders are descended into. A
	 * null tree adds nothing.
	 */
	public final void collectDocumentFiles(DocumentFile documentFile) {
		if (documentFile != null) {
			for (DocumentFile file : documentFile.listFiles()) {
				if (file.isFile()) {
					FileListEntry fileModel = new FileListEntry(file);
					collectedFiles.add(fileModel);
				} else {
					collectDocumentFiles(file);
				}
			}
		}
	}

	/**
	 * The same depth-first walk for java.io files. listFiles returns null for an unreadable
	 * folder, and such a folder is skipped.
	 */
	public final void collectFiles(File directory) {
		if (directory != null) {
			if (directory.listFiles() != null) {
				File[] files = directory.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isFile()) {
							FileListEntry fileModel = new FileListEntry(file.getAbsolutePath());
							collectedFiles.add(fileModel);
						} else {
							collectFiles(file);
						}
					}
				}
			}
		}
	}

	/**
	 * Only INVISIBLE is turned to VISIBLE; showHome uses INVISIBLE, so the button keeps its place
	 * in the layout.
	 */
	public final void showMoreButton() {
		if (rootView.findViewById(R.id.ll_more).getVisibility() == View.INVISIBLE) {
			rootView.findViewById(R.id.ll_more).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends one marked entry to the recycle bin per call. It takes the head of selectedEntries,
	 * removes it, and moves it with a FileCopyTask; the rest stay for later calls.
	 */
	public final void deleteNext() {
		// Re-read on every call, so the target follows LauncherUtils.getRecycleBinDir.
		trashDir = LauncherUtils.getRecycleBinDir();
		if (selectedEntries.size() != 0) {
			File firstFile = getFirstSelectedFile();
			selectedEntries.remove(0);

			// The bin itself, under its hidden or its plain name, is not moved; the media listener
			// is told to update instead.
			if (firstFile.getName().equals(".Recycle Bin") || firstFile.getName().equals("Recycle Bin")) {
				mediaListener.scheduleUpdate();
				return;
			}

			// Mode 1 is the mode cutSelection uses, and FileCopyTask reads the mode back from the
			// clipboard, so a delete is a move into trashDir.
			LauncherUtils.setClipboard(firstFile, 1);
			new FileCopyTask(this, LauncherUtils.getClipboardMode(), mediaListener).execute(new File[]{trashDir});

		}
	}

	/**
	 * Images open in the in-app viewer through the "image_path" extra. Other files are offered to
	 * a chooser through a FileProvider content URI with read permission granted.
	 */
	public final void openFile(File file) {
		if (LauncherUtils.isImageFile(file)) {
			Intent intent = new Intent(activity, ImageViewerActivity.class);
			intent.putExtra("image_path", file.getAbsolutePath());
			startActivity(intent);
			return;
		}

		try {
			Intent myIntent = new Intent();
			myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
			String newMimeType;
			String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			newMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			// A package archive is sent to the installer action instead of the viewer.
			if (newMimeType != null && newMimeType.contains("application/vnd.android.package-archive")) {
				myIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
			}else {
				myIntent.setAction(Intent.ACTION_VIEW);
			}

			myIntent.setDataAndType(uri, newMimeType != null ? newMimeType : "*/*");
			startActivity(Intent.createChooser(myIntent, activity.getString(R.string.open_using)));
		} catch (Exception e) {
			if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
				ToastUtils.makeText(activity, R.string.fm_unable_to_open_file, Toast.LENGTH_LONG).show();
			}
		}
	}

	public final void pasteFromClipboard() {
		// Set before the access check, so a picker opened here with request 21 can resume the
		// paste.
		pendingOperation = "paste";
		if (!LauncherUtils.hasPersistedPermission(activity, currentDir)) {
			// A home-volume folder gets the internal picker; any other root gets the SD-card
			// picker.
			if (activeDir.equals(getStorageRoot().getHomeDirectory())) {
				LauncherUtils.openFolderPickerAt(activity, activeDir, currentDir.getAbsolutePath(), 21);
			} else {
				LauncherUtils.openSdCardFolderPicker(activity, activeDir, currentDir.getAbsolutePath(), 21);
			}
			return;
		}

		applyPendingOperation();
	}

	public final void confirmDelete() {
		// confirmDelete is reached from onClick's delete only while the path is inside the recycle
		// bin.
		collectSelection();
		if (selectedEntries == null || selectedEntries.isEmpty()) {
			adapter.selecting = false;
			adapter.refresh();
			return;
		}
		if (selectedEntries.size() != 0) {
			File firstFile = getFirstSelectedFile();
			// The head is removed before the message is chosen. With 3 marked, 2 remain and the
			// plural message is used; with 1 marked, 0 remain and the file is named.
			selectedEntries.remove(0);
			String message;
			if (selectedEntries.size() > 0) {
				message = getString(R.string.confirm_all_delete);
			} else {
				message = getString(R.string.confirm_delete, firstFile.getName());
			}

			AlertDialog.Builder confirmDeleteBuilder = new AlertDialog.Builder(new ThemedContext(getActivity(), R.style.AlertDialogCustom));
			confirmDeleteBuilder.setMessage(message);
			confirmDeleteBuilder.setCancelable(false);
			// OK hands the removed head file and deleteListener to OkClickListener.
			confirmDeleteBuilder.setPositiveButton(android.R.string.ok, new OkClickListener(this, deleteListener, firstFile));
			confirmDeleteBuilder.setNegativeButton(android.R.string.cancel, new FileDialogListener(this, (byte) 0));
			confirmDeleteBuilder.setTitle(confirmDeleteBuilder.getContext().getText(R.string.confirm));
			Dialog confirmDeleteDialog = confirmDeleteBuilder.create();
			confirmDeleteDialog.show();
			// The dismiss listener is set after show.
			confirmDeleteDialog.setOnDismissListener(new DismissCallback((byte) 1));
		}
	}

	public final void navigateQuickAccess(String appName) {
		// The shown name is mapped to its key through two parallel arrays, stopping at the shorter
		// one. An unmatched name passes through unchanged, so a raw key such as "Trash" also
		// works.
		String[] names = activity.getResources().getStringArray(R.array.quick_access);
		String[] resolved = ShortcutHelper.getQuickAccessNames(activity, R.array.quick_access);
		String resolvedName = String.valueOf(appName);
		for (int i = 0; i < names.length && i < resolved.length; i++) {
			if (names[i].equals(appName)) {
				resolvedName = resolved[i];
				break;
			}
		}

		switch (resolvedName) {



			// The desktop tile minimizes the window and clears the dock button's highlight instead
			// of listing a folder.
			case "Desktop":
				clearSelection();
				toggleWindow(false);
				((MainActivity) getActivity()).dockButtonLeft.setBackgroundResource(0);
				break;

			// Each folder case clears the marks and makes home the active root, so later access
			// checks open the internal picker; then it shows the list and loads the folder.
			case "Documents":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				// Created before loading, because loadDirectory shows the drives page for a path
				// that is not a directory.
				if (!LauncherUtils.getDocumentsDir().exists()) {
					LauncherUtils.createDirectoryAndScan(activity, "/sdcard", LauncherUtils.getDocumentsDir().getName());
				}
				loadDirectory(LauncherUtils.getDocumentsDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
				pathInput.setText(LauncherUtils.getDocumentsDir().getAbsolutePath());
				showMoreButton();

				break;

			case "Downloads":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				if (!LauncherUtils.getDownloadsDir().exists()) {
					LauncherUtils.createDirectoryAndScan(activity, "/sdcard", Environment.DIRECTORY_DOWNLOADS);
				}
				loadDirectory(LauncherUtils.getDownloadsDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
				pathInput.setText(LauncherUtils.getDownloadsDir().getAbsolutePath());
				showMoreButton();
				break;

			case "Pictures":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				if (!LauncherUtils.getPicturesDir().exists()) {
					LauncherUtils.createDirectoryAndScan(activity, "/sdcard", Environment.DIRECTORY_PICTURES);
				}
				loadDirectory(LauncherUtils.getPicturesDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
				pathInput.setText(LauncherUtils.getPicturesDir().getAbsolutePath());
				showMoreButton();
				break;

			case "Videos":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				if (!LauncherUtils.getMoviesDir().exists()) {
					LauncherUtils.createDirectoryAndScan(activity, "/sdcard", Environment.DIRECTORY_MOVIES);
				}
				loadDirectory(LauncherUtils.getMoviesDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
				pathInput.setText(LauncherUtils.getMoviesDir().getAbsolutePath());
				showMoreButton();
				break;

			case "Music":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				if (!LauncherUtils.getMusicDir().exists()) {
					LauncherUtils.createDirectoryAndScan(activity, "/sdcard", Environment.DIRECTORY_MUSIC);
				}
				loadDirectory(LauncherUtils.getMusicDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
				pathInput.setText(LauncherUtils.getMusicDir().getAbsolutePath());
				showMoreButton();
				break;

			// Nothing is created for the bin, and the address shows its localized name, not its
			// path.
			case "Trash":
				clearSelection();
				activeDir = getStorageRoot().getHomeDirectory();
				gridContainer.setVisibility(View.VISIBLE);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				loadDirectory(LauncherUtils.getRecycleBinDir(), null);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.recycle_bin, null));
				pathInput.setText(getString(R.string.recycle_bin));
				showMoreButton();
				break;

			// Home changes no folder, and unlike showHome it leaves the more button as it is.
			case "Home":
				clearSelection();
				homeLayout.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_white, null));
				pathInput.setText(getString(R.string.home));
				break;
		}

		// The title uses the name passed in, not the resolved key, so a shown name keeps its own
		// spelling.
		titleView.setText(getLocalizedName(activity, appName));
	}

	public final void reloadDirectory() {
		// Lists currentDir again with no entry to mark.
		loadDirectory(currentDir, null);
	}

	public final void openMainMenu() {
		// Does nothing when the host is not MainActivity; the same holds for openMainSettings.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).openAppDrawer();
		}
	}

	public final void openMainSettings() {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).openSettings();
		}
	}

	/**
	 * Switches to the drives page and resets the address, title and icon; currentDir is left
	 * unchanged.
	 */
	public final void showHome() {
		gridView.setVisibility(View.GONE);
		homeLayout.setVisibility(View.VISIBLE);
		gridContainer.setVisibility(View.GONE);
		rootView.findViewById(R.id.ll_more).setVisibility(View.INVISIBLE);
		pathInput.setText(getString(R.string.home));
		titleView.setText(getString(R.string.home));
		iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_white, null));
	}

	/**
	 * Sets the access banner and then the empty-state panel for currentDir. Both depend on whether
	 * the folder lacks a persisted grant on API above 29, and on whether it counts as locked.
	 */
	public final void updateFolderBanner(boolean showEmptyState) {
		if (permissionView != null) {
			// The banner is hidden while the empty panel is up, on API 29 and below, with no
			// folder, or once a grant exists.
			if (showEmptyState || Build.VERSION.SDK_INT <= 29 || currentDir == null || LauncherUtils.hasPersistedPermission(activity, currentDir)) {
				permissionView.setVisibility(View.GONE);
			} else {
				permissionView.setVisibility(View.VISIBLE);
				// A locked Downloads folder gets a button that sends the user to an outside files
				// app (listener kind 1).
				if (isDownloadsLocked(currentDir)) {
					permissionTextView.setText(R.string.files_in_downloads_hidden);
					permissionActionView.setText(R.string.open_in_files);
					permissionActionView.setVisibility(View.VISIBLE);
					permissionActionView.setOnClickListener(new FolderPermissionListener(this, (byte) 1));
				} else {
					File targetDir = currentDir;
					boolean targetLocked = false;
					// The volume root itself counts as locked, like Downloads, so no allow button
					// is offered for it.
					if (activeDir != null && isSameFile(targetDir, activeDir)) {
						targetLocked = true;
					} else {
						targetLocked = isDownloadsLocked(targetDir);
					}

					if (targetLocked) {
						permissionTextView.setText(R.string.files_partly_hidden_locked);
						permissionActionView.setVisibility(View.GONE);
					} else {
						permissionTextView.setText(R.string.files_partly_hidden);
						permissionActionView.setText(R.string.allow_this_folder);
						permissionActionView.setVisibility(View.VISIBLE);
						permissionActionView.setOnClickListener(new FolderPermissionListener(this, (byte) 2));
					}
				}
			}
		}
		// The banner has been updated already; the empty panel is skipped when its views are
		// unbound.
		if (emptyView == null || emptyTitleView == null) {
			return;
		}
		emptyView.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
		if (showEmptyState) {
			// The same lock test as the banner. A locked folder only explains itself; any other
			// folder lacking access gets a button that asks for it (listener kind 0).
			if (Build.VERSION.SDK_INT > 29 && currentDir != null && !LauncherUtils.hasPersistedPermission(activity, currentDir)) {
				File targetDir = currentDir;
				boolean targetLocked = false;
				if (activeDir != null && isSameFile(targetDir, activeDir)) {
					targetLocked = true;
				} else {
					targetLocked = isDownloadsLocked(targetDir);
				}

				if (targetLocked) {
					emptyTitleView.setText(R.string.folder_locked_title);
					emptyDetailView.setText(R.string.folder_cannot_be_opened);
					emptyDetailView.setVisibility(View.VISIBLE);
					emptyActionView.setVisibility(View.GONE);
					return;
				}

				emptyTitleView.setText(R.string.folder_locked_title);
				emptyDetailView.setText(R.string.folder_needs_permission);
				emptyDetailView.setVisibility(View.VISIBLE);
				emptyActionView.setVisibility(View.VISIBLE);
				emptyActionView.setOnClickListener(new FolderPermissionListener(this, (byte) 0));
				return;
			}

			// Folder readable and empty: a plain message with no detail or action.
			emptyTitleView.setText(R.string.empty_folder);
			emptyDetailView.setVisibility(View.GONE);
			emptyActionView.setVisibility(View.GONE);
		}
	}

	public final void pasteIntoCurrent() {
		// Does nothing without both a folder and a root.
		if (currentDir == null || activeDir == null) {
			return;
		}
		if (LauncherUtils.hasPersistedPermission(activity, currentDir)) {
			// With access already granted, the folder is only listed again.
			reloadDirectory();
			return;
		}
		if (activeDir.equals(getStorageRoot().getHomeDirectory())) {
			// Without access, a picker opens with request 54.
			LauncherUtils.openFolderPickerAt(activity, activeDir, currentDir.getAbsolutePath(), 54);
		} else {
			LauncherUtils.openSdCardFolderPicker(activity, activeDir, currentDir.getAbsolutePath(), 54);
		}
	}

	/**
	 * Resolves the head of selectedEntries to a File. A document-only entry is turned into a path
	 * from its URI, and null comes back when no path can be found.
	 */
	public final File getFirstSelectedFile() {
		FileListEntry listItem = (FileListEntry) selectedEntries.get(0);
		File file = listItem.getFile();

		if (file != null) {
			return ((FileListEntry) selectedEntries.get(0)).getFile();
		} else {
			Uri uri = listItem.getDocumentFile().getUri();
			String filePath = DocumentPathUtil.getFullPath(activity, uri);
			if (filePath != null) {
				return new File(filePath);
			}
		}
		return null;
	}

	/**
	 * Finishes an operation that was waiting for folder access. Delete and paste clear
	 * pendingOperation once they run; cut leaves it as "cut". Delete stays pending while nothing
	 * is selected.
	 * A new folder is made by tapping its dialog's OK again, now that the folder is allowed.
	 */
	public final void applyPendingOperation() {
		if (pendingOperation != null && !pendingOperation.isEmpty()) {
			switch (pendingOperation) {
				case "delete":
					// A delete with nothing marked keeps "delete" pending, so a later call can
					// still run it.
					if (selectedEntries != null && !selectedEntries.isEmpty()) {
						deleteNext();
						pendingOperation = "";
					}
					break;
				case "cut":
					cutSelection();
					break;
				case "paste":
					if (selectedEntries != null) {
						// True when copy or cut left entries after removing the head: copying 2
						// leaves 1, so the plural message is shown.
						showPasteConfirm(selectedEntries.size() > 0);
						pendingOperation = "";
					}
					break;
				case "newfolder":
					// Cleared before the tap, so whatever the tap does starts with no operation
					// pending.
					pendingOperation = "";
					if (pendingFolderAction != null) {
						pendingFolderAction.onClick(null);
					}
					break;
			}
		}
	}

	/**
	 * Asks before pasting. The single-item message names the clipboard file, and an empty
	 * clipboard gives a toast with no dialog.
	 */
	public final void showPasteConfirm(Boolean isMultiple) {

		AlertDialog.Builder pasteConfirmBuilder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom));
		String confirmMessage;
		if (isMultiple) {
			confirmMessage = activity.getString(R.string.confirm_paste_all);
		} else {
			File file = LauncherUtils.getClipboardFile();
			if (file == null) {
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
					ToastUtils.makeText(activity, R.string.fm_select_to_paste, Toast.LENGTH_LONG).show();
				}
				return;
			}

			confirmMessage = activity.getString(R.string.confirm_paste_text, LauncherUtils.getClipboardFile().getName());
		}
		pasteConfirmBuilder.setTitle(getString(R.string.confirm));
		pasteConfirmBuilder.setMessage(confirmMessage);
		pasteConfirmBuilder.setCancelable(false);
		// OK runs FileDialogListener kind 2; cancel does nothing.
		pasteConfirmBuilder.setPositiveButton(android.R.string.ok, new FileDialogListener(this, (byte) 2));
		pasteConfirmBuilder.setNegativeButton(android.R.string.cancel, new NoOpClickListener((byte) 5));

		Dialog pasteConfirmDialog = pasteConfirmBuilder.create();
		pasteConfirmDialog.show();
		pasteConfirmDialog.setOnDismissListener(new PasteDismissListener(this, (byte) 2));
	}

	/**
	 * Makes a folder with the direct file API. On success the listing reloads and FileBrowserTask
	 * kind 1 runs after 500 ms; the input is disabled and a media scan is asked for either way.
	 */
	public final void createFolder(EditText value) {
		// Trimmed, so surrounding spaces are never part of the name.
		String userInput = value.getText().toString().trim();
		if (LauncherUtils.createDirectoryAndScan(activity, currentDir.getAbsolutePath(), userInput)) {
			loadDirectory(currentDir, null);
			homeLayout.postDelayed(new FileBrowserTask(this, (byte) 1), 500L);
		}
		LauncherUtils.disableEditTextInput(activity, value);

		File tempFile = new File(currentDir.getAbsolutePath() + File.separator + userInput);
		LauncherUtils.refreshMediaAsync(activity, tempFile);
	}

	/**
	 * Makes the folder with the entered name in the persisted tree, unless a child of that name is
	 * there already; the folder listing reloads once the child exists.
	 */
	public final void renameEntry(EditText value) {
		File existingFile = new File(currentDir.getAbsolutePath());
		DocumentFile existingDocument = LauncherUtils.findPersistedDocumentFile(activity, existingFile);
		String userInput = value.getText().toString().trim();
		boolean isExists = false;
		if (existingDocument != null) {
			// An existing child of that name is reused, so isExists also turns true when nothing
			// new was made.
			DocumentFile existingChild = existingDocument.findFile(userInput);
			if (existingChild == null) existingChild = existingDocument.createDirectory(userInput);
			if (existingChild != null) {
				isExists = existingChild.exists();
			}
		}

		if (isExists) {
			loadDirectory(currentDir, null);
			// This path posts FileBrowserTask kind 0, where createFolder posts kind 1.
			homeLayout.postDelayed(new FileBrowserTask(this, (byte) 0), 500L);
		}

		LauncherUtils.disableEditTextInput(activity, value);

		File tempFile = new File(currentDir.getAbsolutePath() + File.separator + userInput);
		LauncherUtils.refreshMediaAsync(activity, tempFile);
	}

	/**
	 * Like copy, but cutPending is set and the clipboard gets mode 1. Only the head goes on the
	 * clipboard; the rest stay in selectedEntries and later decide the plural paste message.
	 */
	public final void cutSelection() {
		collectSelection();
		if (selectedEntries == null || selectedEntries.isEmpty()) {
			if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
				ToastUtils.makeText(activity, R.string.fm_select_to_cut, Toast.LENGTH_LONG).show();
			}
			// With nothing marked, selection mode ends and copyPending is left unchanged.
			adapter.selecting = false;
			adapter.refresh();
			return;
		}
		copyPending = true;
		if (selectedEntries.size() != 0) {
			cutPending = true;
			File successFile = getFirstSelectedFile();
			selectedEntries.remove(0);
			String toastText;
			if (selectedEntries.size() > 0) {
				toastText = activity.getString(R.string.multi_cut_toast);
			} else {
				toastText = activity.getString(R.string.cut_toast, successFile.getName());
			}

			Activity context = activity;
			LauncherUtils.setClipboard(successFile, 1);
			if (context != null && !context.isFinishing() && !context.isDestroyed()) {
				ToastUtils.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
			}
			// The options menu is rebuilt, so any item that depends on the clipboard is updated.
			context.invalidateOptionsMenu();
			adapter.selecting = false;
			adapter.refresh();
		}
	}

	public final void setSearchMode(boolean searching) {
		searchMode = searching;
	}

	/**
	 * Unmarks every entry and ends selecting, but neither redraws nor resets pendingRefresh;
	 * callers refresh themselves.
	 */
	public final void clearSelection() {
		if (adapter != null && adapter.items != null) {
			for (int itemIndex = 0; itemIndex < adapter.items.size(); itemIndex++) {
				FileListEntry listItem = (FileListEntry) adapter.items.get(itemIndex);
				listItem.setIsSelected(false);
			}
			adapter.selecting = false;
		}
	}

	/**
	 * The copy flag alone chooses which toolbar half is shown; each panel may be unbound.
	 */
	public final void updateToolbarVisibility() {
		if (copyPending) {
			if (leftPanel != null) leftPanel.setVisibility(View.GONE);
			if (rightPanel != null) rightPanel.setVisibility(View.VISIBLE);
		} else {
			if (leftPanel != null) leftPanel.setVisibility(View.VISIBLE);
			if (rightPanel != null) rightPanel.setVisibility(View.GONE);
		}
	}

	/** The address bar's scroller; FileFragmentTask 0 shows the deepest folder of the path. */
	public HorizontalScrollView breadcrumbScroll;
	/** The window's search field: its search key finds the files under the shown folder. */
	public EditText searchField;
	/** The sort button, the sort popup's anchor (FileFragmentTask 11). */
	public View moreButton;
	/** The host's default preferences, where the sort order and showHidden are kept. */
	public SharedPreferences prefs;

	/** Binds the search field and the sort button of drives_layout. */
	public final void bindSearchAndSort() {
		// prefs is bound here, so sortEntries and applySortOrder only work after onCreateView.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		breadcrumbScroll = rootView.findViewById(R.id.hsv_address);
		searchField = rootView.findViewById(R.id.et_fm_search);
		// Any editor action, not only search, runs a search; returning true consumes the action.
		searchField.setOnEditorActionListener((field, actionId, event) -> {
			search(field.getText().toString());
			return true;
		});
		moreButton = rootView.findViewById(R.id.tv_sort);
		moreButton.setOnClickListener(button -> new FileFragmentTask(this, (byte) 11).run());
	}

	/**
	 * Empty text leaves a search. Otherwise every file under the shown entries is collected off the
	 * main thread (DispatchTask 3) and those whose names hold the text are shown (FileListTask 1).
	 */
	public final void search(String text) {
		// Whitespace-only text counts as empty and leaves search mode.
		if (text.trim().isEmpty()) {
			clearSearch();
			if (adapter != null) {
				adapter.refresh();
			}
			return;
		}
		setSearchMode(true);
		// A copy of pendingEntries is handed to the worker thread, so the UI can clear the
		// original while the thread reads its own list.
		new Thread(new DispatchTask(this, new ArrayList(pendingEntries), (byte) 3)).start();
	}

	/** Saves the sort order (sort.field name, mtime or size; sort.dir asc or desc) and sorts the shown list by it. */
	public final void applySortOrder(String field, boolean descending) {
		// apply writes to disk later but updates the in-memory preferences at once, so sortEntries
		// below already reads the new sort.dir.
		prefs.edit().putString("sort.field", field).putString("sort.dir", descending ? "desc" : "asc").apply();
		if (adapter != null) {
			sortEntries(adapter.items);
			// During a search the adapter shows other items; both lists are sorted so leaving the
			// search keeps the new order, and the identity test avoids sorting the same list
			// twice.
			if (pendingEntries != null && adapter.items != pendingEntries) {
				sortEntries(pendingEntries);
			}
			adapter.refresh();
		}
	}

	/** Folders first, then by the saved sort order (getStorageRoot().sortMode()), reversed when sort.dir is desc. */
	public final void sortEntries(List entries) {
		// Mode 2 sorts by modification time and mode 3 by size; anything else sorts by name
		// without regard to case. A missing time counts as 0, the oldest.
		int mode = getStorageRoot().sortMode();
		boolean descending = "desc".equalsIgnoreCase(prefs.getString("sort.dir", "asc"));
		Comparator<FileListEntry> order = (a, b) -> {
			if (mode == 2) {
				return Long.compare(a.getLastModified() != null ? a.getLastModified().getTime() : 0L, b.getLastModified() != null ? b.getLastModified().getTime() : 0L);
			}
			if (mode == 3) {
				return Long.compare(a.getSize(), b.getSize());
			}
			return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
		};
		Comparator<FileListEntry> sorted = descending ? order.reversed() : order;
		// Only the inner order is reversed, so folders stay first even in descending order. Folder
		// "b" with files "a" (10 bytes) and "c" (5 bytes), in mode 3 descending, gives b, a, c.
		Collections.sort((List<FileListEntry>) entries, (a, b) -> {
			boolean aFolder = a.isDirectory();
			boolean bFolder = b.isDirectory();
			if (aFolder != bFolder) {
				return aFolder ? -1 : 1;
			}
			return sorted.compare(a, b);
		});
	}

	/** The C:, D: and E: drives, as their tiles open them. */
	public final void goToInternalStorage() {
		// Routed through onClick, so these calls behave exactly like tapping the tiles.
		onClick(rootView.findViewById(R.id.tv_c_drive));
	}

	public final void goToSdCard() {
		onClick(rootView.findViewById(R.id.tv_d_drive));
	}

	public final void goToUsbDrive() {
		onClick(rootView.findViewById(R.id.tv_e_drive));
	}

	/** The toolbar's copy, delete and rename, as their buttons run them. */
	public final void copySelection() {
		onClick(rootView.findViewById(R.id.copy_btn));
	}

	public final void deleteSelection() {
		onClick(rootView.findViewById(R.id.delete_btn));
	}

	public final void renameSelection() {
		onClick(rootView.findViewById(R.id.rename_btn));
	}

	/** The go-to-path dialog, as a tap on the address opens it. */
	public final void showGoToPathDialog() {
		onClick(pathInput);
	}

	/** The more popup's share. */
	public final void shareSelection() {
		// The select-all flag passed here is not used by option 2.
		runMenuAction(2, adapter.pendingRefresh);
	}

	/** A quick-access folder ("Trash" the recycle bin, "Home" the drives) by its key. */
	public final void openFolder(String name) {
		navigateQuickAccess(name);
	}

	public final void refreshCurrent() {
		reloadDirectory();
	}

	/** The folder list as rows (true) or as a grid of tiles (false). */
	public final void setListViewMode(boolean list) {
		// The grid layout has 3 columns.
		recyclerView.setLayoutManager(list ? new LinearLayoutManager(activity) : new GridLayoutManager(activity, 3));
	}

	/** The drives page's quick-access tiles, built again, and the drives page shown. */
	public final void buildHomeTiles() {
		// A fresh adapter of six tiles is built each time, each with an empty third value.
		ArrayList tiles = new ArrayList();
		for (int i = 0; i < QUICK_ACCESS_KEYS.length; i++) {
			tiles.add(new Attributes(QUICK_ACCESS_KEYS[i], QUICK_ACCESS_ICONS[i], ""));
		}
		((GridView) rootView.findViewById(R.id.gridView)).setAdapter(new MultiTypeAdapter(this, tiles));
		showHome();
	}

	/** The desktop is drawn again after the files changed (its folder shortcuts point at them). */
	public final void notifyMainActivityUpdate() {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).refreshDesktopLayout();
		}
	}

	/** After a popup closed the home screen's system bars are set again, as after the task bar's app menu. */
	public final void notifyMainActivityDrawer() {
		if (activity instanceof MainActivity) {
			((MainActivity) activity).applySystemUiMode();
		}
	}

	/**
	 * The more popup's option at this position (ActionClickListener 6): 0 compress, 1 extract,
	 * 2 share, 3 add to desktop, 4 select or deselect all, 5 allow folder access.
	 */
	public final void runMenuAction(int option, boolean allSelected) {
		// Options 0, 1 and 5 share one access step: without a grant, a picker opens with request
		// 54, the internal one when activeDir equals getRootDir(). Options 0 and 1 skip that step
		// on API 29 and below; option 5 never does.
		FileBrowserFragment fragment = this;
		switch (option) {
			case 0: {
				File currentDir = fragment.currentDir;
				if (currentDir != null) {
					if (Build.VERSION.SDK_INT > 29 && !LauncherUtils.hasPersistedPermission(fragment.activity, currentDir)) {
						if (fragment.activeDir != null) {
							if (fragment.activeDir.equals(fragment.getStorageRoot().getRootDir())) {
								LauncherUtils.openFolderPickerAt(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							} else {
								LauncherUtils.openSdCardFolderPicker(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							}
						}
					} else {
						// With access, compression runs FileBrowserTask kind 2 on its own thread.
						new Thread(new FileBrowserTask(fragment, (byte) 2)).start();
					}
				} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
					ToastUtils.makeText(fragment.activity, fragment.getString(R.string.something_went_wrong), 0).show();
				}
				break;
			}
			case 1: {
				File currentDir = fragment.currentDir;
				if (currentDir != null) {
					if (Build.VERSION.SDK_INT > 29 && !LauncherUtils.hasPersistedPermission(fragment.activity, currentDir)) {
						if (fragment.activeDir != null) {
							if (fragment.activeDir.equals(fragment.getStorageRoot().getRootDir())) {
								LauncherUtils.openFolderPickerAt(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							} else {
								LauncherUtils.openSdCardFolderPicker(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							}
						}
					} else {
						fragment.collectSelection();
						// Extraction needs exactly one marked entry; otherwise a toast asks for
						// one.
						if (fragment.selectedEntries.size() == 1) {
							if (fragment.selectedEntries.get(0) != null) {
								new FileMoveTask(fragment, (FileListEntry) fragment.selectedEntries.get(0)).execute(new File[]{fragment.currentDir});
							}
						} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
							ToastUtils.makeText(fragment.activity, R.string.fm_select_to_unzip, 0).show();
						}
						// The folder reloads and selection mode ends right after the task is
						// started, so this listing can run before the extraction finishes.
						fragment.loadDirectory(fragment.currentDir, null);
						ImageLoadParams adapter = fragment.adapter;
						adapter.selecting = false;
						adapter.refresh();
					}
				} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
					Context context = fragment.activity;
					ToastUtils.makeText(context, context.getString(R.string.something_went_wrong), 0).show();
				}
				break;
			}
			case 2:
				try {
					if (fragment.renameTarget != null) {
						// Shares renameTarget as a stream with type "text/plain".
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(fragment.activity, fragment.activity.getPackageName() + ".fileprovider", fragment.renameTarget));
						fragment.startActivity(Intent.createChooser(intent, fragment.activity.getString(R.string.share)));
					} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
						ToastUtils.makeText(fragment.activity, R.string.fm_select_to_share, 0).show();
					}
				} catch (IllegalArgumentException unused) {
					if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
						ToastUtils.makeText(fragment.activity, R.string.fm_unable_to_share_file, 1).show();
					}
				}
				fragment.clearSelection();
				fragment.renameTarget = null;
				fragment.selectedEntry = null;
				fragment.allSelected = Boolean.FALSE;
				fragment.adapter.refresh();
				fragment.updateToolbarVisibility();
				break;
			case 3: {
				FileListEntry selectedEntry = fragment.selectedEntry;
				if (selectedEntry != null) {
					// A document-only entry is given a File from its URI path before the directory
					// check.
					if (selectedEntry.getFile() == null) {
						Uri uri = fragment.selectedEntry.getDocumentFile().getUri();
						String path = DocumentPathUtil.getFullPath(fragment.activity, uri);
						if (path != null) {
							fragment.selectedEntry.setFile(new File(path));
						}
					}
					// Only folders become desktop shortcuts; the shortcut goes on the desktop page
					// currently shown.
					if (fragment.selectedEntry.getFile().isDirectory()) {
						((MainActivity) fragment.activity).loadAppIcon(new ViewItem(fragment.selectedEntry.getName(), "FileFolderIcon", "filetype_dir", fragment.selectedEntry.getFile().getAbsolutePath(), ((MainActivity) fragment.activity).viewPager.getCurrentItem()), null);
					} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
						ToastUtils.makeText(fragment.activity, R.string.fm_select_for_shortcut, 1).show();
					}
				} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
					ToastUtils.makeText(fragment.activity, R.string.fm_select_for_shortcut, 1).show();
				}
				fragment.adapter.selecting = false;
				for (int i = 0; i < fragment.adapter.items.size(); i++) {
					((FileListEntry) fragment.adapter.items.get(i)).setIsSelected(false);
				}
				fragment.selectedEntry = null;
				fragment.renameTarget = null;
				fragment.allSelected = Boolean.FALSE;
				fragment.adapter.refresh();
				break;
			}
			case 4: {
				ImageLoadParams adapter = fragment.adapter;
				// The flag passed in, not the field, chooses between marking all and clearing all;
				// pendingRefresh follows the choice.
				if (!allSelected) {
					adapter.selecting = true;
					adapter.pendingRefresh = true;
					fragment.allSelected = Boolean.TRUE;
					for (int i = 0; i < fragment.adapter.items.size(); i++) {
						((FileListEntry) fragment.adapter.items.get(i)).setIsSelected(true);
					}
				} else {
					adapter.selecting = false;
					adapter.pendingRefresh = false;
					fragment.allSelected = Boolean.FALSE;
					for (int i = 0; i < fragment.adapter.items.size(); i++) {
						((FileListEntry) fragment.adapter.items.get(i)).setIsSelected(false);
					}
					fragment.selectedEntry = null;
					fragment.renameTarget = null;
				}
				fragment.adapter.refresh();
				fragment.updateToolbarVisibility();
				break;
			}
			case 5: {
				File currentDir = fragment.currentDir;
				if (currentDir != null) {
					// Option 5 asks for access on every API level, and only says all files are
					// already shown when a grant exists.
					if (!LauncherUtils.hasPersistedPermission(fragment.activity, currentDir)) {
						if (fragment.activeDir != null) {
							if (fragment.activeDir.equals(fragment.getStorageRoot().getRootDir())) {
								LauncherUtils.openFolderPickerAt(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							} else {
								LauncherUtils.openSdCardFolderPicker(fragment.activity, fragment.activeDir, fragment.currentDir.getAbsolutePath(), 54);
							}
						}
					} else if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
						ToastUtils.makeText(fragment.activity, R.string.fm_already_showing_all, 1).show();
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/** Raised for every folder listing asked for; a listing whose token is no longer the latest is not started. */
	public long navToken;
	/** The folders gone through before the current one, oldest first. */
	public final ArrayList<File> history = new ArrayList<>();

	/**
	 * Going to a folder already in the history drops it and every folder after it; going anywhere
	 * else records the folder being left.
	 */
	public final void popHistory(File dir) {
		// With history [A, B] and current C: going to B clears from index 1, leaving [A]; going to
		// D appends C, giving [A, B, C]; going to C itself changes nothing.
		int at = history.indexOf(dir);
		if (at >= 0) {
			history.subList(at, history.size()).clear();
		} else if (currentDir != null && !currentDir.equals(dir)) {
			history.add(currentDir);
		}
	}

	/** The address field's text for a folder: inside the recycle bin, the localized bin name and what follows it. */
	public final String displayPath(File dir) {
		// Paths outside the bin are returned as they are.
		String path = dir.getAbsolutePath();
		if (!path.contains(".Recycle Bin")) {
			return path;
		}
		// "/storage/emulated/0/.Recycle Bin/x" splits at the first "/." into "/storage/emulated/0"
		// and "Recycle Bin/x", and becomes the localized bin name followed by "/x".
		String[] segments = path.split("/\\.", 2);
		return ("." + segments[segments.length - 1]).replace(".Recycle Bin", getString(R.string.recycle_bin));
	}

	/** The folder list replaces the drives view. */
	public final void showFileList() {
		homeLayout.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		gridContainer.setVisibility(View.VISIBLE);
		showMoreButton();
	}

	/** Lists a document folder's children off the main thread into the shown entries (BackgroundTask 10). */
	public final void listFolderAsync(DocumentFile folder, long token) {
		// The dialog is shown and the entries cleared at once, on the main thread.
		loadingDialog.show();
		if (pendingEntries != null) {
			pendingEntries.clear();
		}
		BackgroundTask listing = new BackgroundTask((byte) 10, this, folder, false);
		new Thread(() -> {
			// Checked on the worker thread: if a newer listing changed navToken meanwhile, this
			// one is skipped.
			if (token == navToken) {
				listing.run();
			}
		}).start();
	}

	/** Leaves a search: the folder's own entries are shown again instead of the files found. */
	public final void clearSearch() {
		setSearchMode(false);
		collectedFiles.clear();
		// A new adapter is made only when the list is not already showing pendingEntries; before
		// the list is bound there is nothing to swap.
		if (recyclerView != null && pendingEntries != null && (adapter == null || adapter.items != pendingEntries)) {
			adapter = new ImageLoadParams(this, activity, pendingEntries);
			recyclerView.setAdapter(adapter);
		}
	}

	/** True when the list has entries and every one is marked. */
	public final boolean allSelected() {
		// An empty list is never all-selected.
		if (adapter == null || adapter.items.isEmpty()) {
			return false;
		}
		for (Object item : adapter.items) {
			if (!((FileListEntry) item).isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each call builds a fresh snapshot, so entries removed from an earlier one come back.
	 */
	public final ArrayList getSelectedEntries() {
		collectSelection();
		return selectedEntries;
	}

	/** Leaves selection mode with nothing marked and shows the list so. */
	public final void resetSelection() {
		// Unlike clearSelection, this also resets pendingRefresh, the select-all flag and both
		// single targets, then redraws.
		clearSelection();
		adapter.pendingRefresh = false;
		allSelected = false;
		selectedEntry = null;
		renameTarget = null;
		adapter.refresh();
	}

	/** Rename and properties act on the marked entry when exactly one is marked, else on none. */
	public final void updateSingleSelection() {
		ArrayList marked = getSelectedEntries();
		// With 2 marked, both become null. A document-only entry sets selectedEntry but leaves
		// renameTarget null, because it has no File.
		selectedEntry = marked.size() == 1 ? (FileListEntry) marked.get(0) : null;
		renameTarget = selectedEntry != null ? selectedEntry.getFile() : null;
	}

	/** A folder is listed with its name and path shown; a file is opened. */
	public final void openEntry(File file) {
		if (file.isDirectory()) {
			titleView.setText(file.getName());
			pathInput.setText(displayPath(file));
			loadDirectory(file, null);
		} else {
			openFile(file);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 11 is handled here, and it lists the folder named by the result's extra;
		// other results, such as the picker codes, are not handled in this method.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			String bookmarkPath = data.getStringExtra("net.appositedesigns.fileexplorer.extra.SELECTED_BOOKMARK");
			File targetFile = new File(bookmarkPath);
			loadDirectory(targetFile, null);
		}
	}

	@Override
	public final void onClick(View v) {
		File fileToModify;
		// On the drives page back does nothing; from the more-apps page it returns to the drives
		// page; anywhere else it goes up one folder.
		if (v.getId() == R.id.back_btn) {
			if (!pathInput.getText().toString().equals(getString(R.string.home))) {
				if (pathInput.getText().toString().equals(getString(R.string.more_apps))) {
					showHome();
				} else {
					navigateUp();
				}
			}

		} else if (v.getId() == R.id.next_btn) {

		} else if (v.getId() == R.id.min_btn) {
			// Minimize and close differ only in the flag passed to toggleWindow; the dock
			// highlight is cleared only while AdPolicy reports no package setting.
			toggleWindow(false);
			if (AdPolicy.getPackageNameSetting(activity) == null) {
				((MainActivity) getActivity()).dockButtonLeft.setBackgroundResource(0);
			}

		} else if (v.getId() == R.id.cross_btn) {
			toggleWindow(true);
			if (AdPolicy.getPackageNameSetting(activity) == null) {
				((MainActivity) getActivity()).dockButtonLeft.setBackgroundResource(0);
			}


		} else if (v.getId() == R.id.max_btn) {
			MainActivity mainActivity = (MainActivity) activity;
			ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) mainActivity.bottomContainer.getLayoutParams();
			if (!mainActivity.fileWindowMaximized) {
				// Going from normal to maximized sets top and right margins of 15 dp on the host's
				// container; going back sets all margins to zero.
				layoutParams.setMargins(0, (int) LauncherUtils.dpToPx(15.0F, mainActivity), (int) LauncherUtils.dpToPx(15.0F, mainActivity), 0);
				mainActivity.bottomContainer.setLayoutParams(layoutParams);
			} else {
				layoutParams.setMargins(0, 0, 0, 0);
				mainActivity.bottomContainer.setLayoutParams(layoutParams);
			}
			// The flag is flipped after the layout change, and the button shows the restore or
			// maximize icon to match.
			boolean wasMaximized = mainActivity.fileWindowMaximized;
			mainActivity.fileWindowMaximized = !wasMaximized;
			if (!wasMaximized) {
				((ImageButton) rootView.findViewById(R.id.max_btn)).setImageResource(R.drawable.restore_selector);
			} else {
				((ImageButton) rootView.findViewById(R.id.max_btn)).setImageResource(R.drawable.max_selector);
			}
		} else if (v.getId() == R.id.tv_more) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.more_popup, null, false);

			final PopupWindow popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			popupWindow.setAnimationStyle(R.style.PopupAnimation);

			RecyclerView rv_more_popup = popupView.findViewById(R.id.rv_more_popup);
			// The popup adapter reads pendingRefresh before the end of onClick clears it.
			MorePopupAdapter more_adapter = new MorePopupAdapter(activity, FileBrowserFragment.this, popupWindow, pathInput, adapter.pendingRefresh);
			rv_more_popup.setAdapter(more_adapter);
			popupWindow.showAsDropDown(activity.findViewById(R.id.tv_more));
			popupWindow.setOnDismissListener(new PasteDismissListener(this, (byte) 3));
		} else if (v.getId() == R.id.address) {
			// The go-to-path dialog starts out filled with the current path, so currentDir must be
			// set.
			String absolutePath = currentDir.getAbsolutePath();
			GotoPathCallback gotoPathCallback = new GotoPathCallback(this, (byte) 11);
			EditText pathField = new EditText(getActivity());
			pathField.setInputType(16);
			pathField.setSingleLine();
			pathField.setTextColor(-16777216);
			pathField.setHint(pathField.getContext().getString(R.string.enter_path));
			AlertDialog.Builder gotoPathBuilder = new AlertDialog.Builder(new ThemedContext(getActivity(), R.style.AlertDialogCustom));
			String dialogTitle = getString(R.string.goto_path);
			gotoPathBuilder.setTitle(dialogTitle);
			gotoPathBuilder.setView(pathField);
			gotoPathBuilder.setPositiveButton(android.R.string.ok, new OkClickListener(pathField, this, gotoPathCallback));
			gotoPathBuilder.setNegativeButton(android.R.string.cancel, new DialogConfirmListener(this, pathField, (byte) 2));
			pathField.setText(absolutePath);
			Dialog gotoPathDialog = gotoPathBuilder.create();
			gotoPathDialog.show();
			gotoPathDialog.setOnDismissListener(new DismissCallback((byte) 10));
		} else if (v.getId() == R.id.tv_c_drive) {
			// The C: tile always opens the home directory of the storage roots.
			clearSelection();
			activeDir = getStorageRoot().getHomeDirectory();
			loadDirectory(getStorageRoot().getHomeDirectory(), null);
			homeLayout.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			gridContainer.setVisibility(View.VISIBLE);
			titleView.setText(R.string.local_disk_c);
			pathInput.setText(R.string.local_disk_c);
			iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.local_disk, null));
			showMoreButton();

		} else if (v.getId() == R.id.tv_d_drive) {
			clearSelection();
			// D: prefers externalDir and falls back to secondaryDir; a missing or nonexistent
			// volume opens a dialog naming its label.
			fileToModify = externalDir;
			if (fileToModify == null) {
				fileToModify = secondaryDir;
			}
			if (fileToModify == null || !fileToModify.exists()) {
				CharSequence userInput = sdCardLabel.getText();
				new PermissionDialog(activity, activity.getString(R.string.fm_permission_not_available, userInput.toString())).show();
			} else {
				activeDir = fileToModify;
				showMoreButton();
				loadDirectory(fileToModify, null);
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				gridContainer.setVisibility(View.VISIBLE);
				String userInput = sdCardLabel.getText().toString();
				// An empty label falls back to the generic D: name; E: does the same below.
				if (!userInput.isEmpty()) {
					titleView.setText(userInput);
					pathInput.setText(userInput);
				} else {
					titleView.setText(getString(R.string.local_disk_d));
					pathInput.setText(getString(R.string.local_disk_d));
				}
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.sdcard, null));
			}
		} else if (v.getId() == R.id.tv_e_drive) {
			clearSelection();
			fileToModify = secondaryDir;
			// E: needs a persisted grant. With a volume but no grant, the SD picker opens with
			// request 53; with no volume, a dialog says so.
			if (fileToModify == null || !LauncherUtils.hasPersistedPermission(activity, fileToModify)) {
				if (fileToModify != null && !LauncherUtils.hasPersistedPermission(activity, fileToModify)) {
					LauncherUtils.openSdCardFolderPicker(activity, fileToModify, fileToModify.getAbsolutePath(), 53);
				} else {
					CharSequence userInput = usbLabel.getText();
					new PermissionDialog(activity, activity.getString(R.string.fm_permission_not_available, userInput.toString())).show();
				}
			} else {
				showMoreButton();
				activeDir = fileToModify;
				if (fileToModify != null) {
					loadDirectory(fileToModify, null);
				}
				homeLayout.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				gridContainer.setVisibility(View.VISIBLE);
				String userInput = usbLabel.getText().toString();
				if (!userInput.isEmpty()) {
					titleView.setText(userInput);
					pathInput.setText(userInput);
				} else {
					titleView.setText(getString(R.string.local_disk_e));
					pathInput.setText(getString(R.string.local_disk_e));
				}
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.usb_icon, null));
			}
		} else if (v.getId() == R.id.newfolder) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View dialogLayout = layoutInflater.inflate(R.layout.custom_alert_dialog_layout, null);
			AlertDialog.Builder folderDialogBuilder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom));

			folderDialogBuilder.setTitle(getString(R.string.create_folder));
			folderDialogBuilder.setCancelable(false);
			final EditText value = dialogLayout.findViewById(R.id.et_userName);
			value.setHint(R.string.enter_folder_name);
			folderDialogBuilder.setView(dialogLayout);

			// A no-op placeholder button; the real listener is set on the shown dialog's button
			// below.
			folderDialogBuilder.setPositiveButton(android.R.string.ok, new NoOpClickListener((byte) 6));
			folderDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogConfirmListener(this, value, (byte) 1));

			AlertDialog folderDialog = folderDialogBuilder.create();
			folderDialog.show();
			// Replacing the positive button's listener after show keeps the dialog from dismissing
			// itself on OK, so ActionClickListener2 decides when it closes.
			folderDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener2(this, value, folderDialog, (byte) 0));
			folderDialog.setOnDismissListener(new PasteDismissListener(this, (byte) 0));
			// Opening the dialog also ends selection mode and reloads the folder.
			adapter.selecting = false;
			adapter.pendingRefresh = false;
			loadDirectory(currentDir, null);
			adapter.refresh();
		} else if (v.getId() == R.id.rename_btn) {
			copyPending = false;
			adapter.selecting = false;
			adapter.refresh();
			File targetFile = renameTarget;
			// Rename needs a single target, which updateSingleSelection sets.
			if (targetFile != null) {
				final Activity builderContext = getActivity();
				LayoutInflater layoutInflater = activity.getLayoutInflater();
				View dialogLayout = layoutInflater.inflate(R.layout.custom_alert_dialog_layout, null);
				final EditText value = dialogLayout.findViewById(R.id.et_userName);
				String hintText = getString(R.string.enter_new_name);
				value.setHint(hintText);
				value.setText(targetFile.getName());
				AlertDialog.Builder renameDialogBuilder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom));
				String dialogTitle = getString(R.string.rename_dialog_title, targetFile.getName());
				renameDialogBuilder.setTitle(dialogTitle);
				renameDialogBuilder.setView(dialogLayout);
				renameDialogBuilder.setPositiveButton(android.R.string.ok, new RenameClickListener(value, targetFile, this, builderContext));
				renameDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogConfirmListener(this, value, (byte) 0));

				final Dialog renameDialog = renameDialogBuilder.create();
				renameDialog.show();
				renameDialog.setOnDismissListener(new DismissCallback((byte) 2));
			} else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
				ToastUtils.makeText(activity, R.string.fm_select_to_rename, Toast.LENGTH_LONG).show();
			}

		} else if (v.getId() == R.id.delete_btn) {
			copyPending = false;
			File fileToDelete = currentDir;
			String currentPath = fileToDelete.getAbsolutePath();
			// On API above 29 without a grant: snapshot the marks, record "delete", derive the
			// root from the path if none is known, and open a picker with request 21.
			if (Build.VERSION.SDK_INT > 29) {
				if (!LauncherUtils.hasPersistedPermission(activity, currentDir)) {
					collectSelection();
					pendingOperation = "delete";
					File targetRoot = activeDir;
					if (targetRoot == null) {
						targetRoot = getFolderForPath(currentPath);
						activeDir = targetRoot;
					}
					if (targetRoot.equals(getStorageRoot().getHomeDirectory())) {
						LauncherUtils.openFolderPickerAt(activity, targetRoot, currentDir.getAbsolutePath(), 21);
					} else {
						LauncherUtils.openSdCardFolderPicker(activity, targetRoot, currentDir.getAbsolutePath(), 21);
					}
				} else {
					// Substring test, so both the hidden and the plain bin names count; inside the
					// bin a confirmation dialog is used instead of a move.
					if (currentPath.contains("Recycle Bin")) {
						confirmDelete();
					} else {

						collectSelection();
						// Only a selection consisting of the bin alone is refused; in a larger
						// selection deleteNext stops when it reaches the bin.
						if (selectedEntries.size() == 1 && ((FileListEntry) selectedEntries.get(0)).getName().equals("Recycle Bin")) {
							if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
								ToastUtils.makeText(activity, R.string.fm_bin_cannot_delete, Toast.LENGTH_SHORT).show();
							}
							return;
						} else {
							deleteNext();
						}
					}
				}
			} else if (currentPath.contains("Recycle Bin")) {
				confirmDelete();
			} else {
				collectSelection();
				if (selectedEntries.size() == 1 && ((FileListEntry) selectedEntries.get(0)).getName().equals("Recycle Bin")) {
					if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
						ToastUtils.makeText(activity, R.string.fm_bin_cannot_delete, Toast.LENGTH_SHORT).show();
					}
					return;
				} else {
					if (LauncherUtils.hasSecondaryStorage(activity)) {
						if (selectedEntries != null && !selectedEntries.isEmpty()) {
							// On API 29 and below with a second volume, a selection on the SD card
							// waits as "delete" until access exists; one elsewhere is deleted at
							// once.
							if (!LauncherUtils.isOnSdCard(activity, currentDir, externalDir)) {
								deleteNext();
							} else {
								pendingOperation = "delete";
								if (!LauncherUtils.hasPersistedPermission(activity, currentDir)) {
									// This branch only runs on API 29 and below, so the test picks
									// API 29 for the picker and older versions for the instruction
									// dialog.
									if (Build.VERSION.SDK_INT > 28) {
										LauncherUtils.openSdCardFolderPicker(activity, externalDir, currentDir.getAbsolutePath(), 21);
									} else {
										showSdPermissionDialog();
									}
								} else {
									adapter.selecting = false;
									adapter.refresh();
									applyPendingOperation();
								}
							}
						}
					} else if (selectedEntries != null && !selectedEntries.isEmpty()) {
						deleteNext();
					} else {
						adapter.selecting = false;
						adapter.refresh();
					}
				}
			}
		} else if (v.getId() == R.id.paste_btn) {
			// Paste needs a prior copy or cut. On API above 29 it always passes the access check
			// in pasteFromClipboard; on older versions only an SD-card target does.
			if (copyPending) {
				if (Build.VERSION.SDK_INT > 29) {
					pasteFromClipboard();
				} else if (LauncherUtils.hasSecondaryStorage(activity)) {
					if (selectedEntries != null) {
						if (!LauncherUtils.isOnSdCard(activity, currentDir, externalDir)) {
							showPasteConfirm(!selectedEntries.isEmpty());
						} else {
							pasteFromClipboard();
						}
					}
				} else if (selectedEntries != null) {
					showPasteConfirm(!selectedEntries.isEmpty());
				}
			} else {
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
					ToastUtils.makeText(activity, R.string.fm_select_to_paste, Toast.LENGTH_LONG).show();
				}
				adapter.selecting = false;
				adapter.refresh();
			}

			// Cleared after every paste press, even when a picker opened and the paste is still
			// pending.
			copyPending = false;
		} else if (v.getId() == R.id.copy_btn) {
			collectSelection();
			if (selectedEntries != null && !selectedEntries.isEmpty()) {
				// Copy puts the head on the clipboard with mode 0 and clears cutPending; the
				// remaining count decides the plural toast.
				copyPending = true;
				if (selectedEntries.size() != 0) {
					cutPending = false;
					File successFile = getFirstSelectedFile();
					selectedEntries.remove(0);
					String toastText;
					if (selectedEntries.size() > 0) {
						toastText = activity.getString(R.string.multi_copied_toast);
					} else {
						toastText = activity.getString(R.string.copied_toast, successFile.getName());
					}

					Activity context = activity;
					LauncherUtils.setClipboard(successFile, 0);
					if (context != null && !context.isFinishing() && !context.isDestroyed()) {
						ToastUtils.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
					}
					context.invalidateOptionsMenu();
					adapter.selecting = false;
					adapter.refresh();
				}
			} else {
				if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
					ToastUtils.makeText(activity, R.string.fm_select_to_copy, Toast.LENGTH_LONG).show();
				}
				adapter.selecting = false;
				adapter.refresh();
			}
		} else if (v.getId() == R.id.cut_btn) {
			if (Build.VERSION.SDK_INT > 29) {
				// On API above 29 without a grant, "cut" is recorded and a picker opens with
				// request 21; the cut runs later through applyPendingOperation.
				if (!LauncherUtils.hasPersistedPermission(activity, currentDir)) {
					pendingOperation = "cut";
					File targetRoot = activeDir;
					if (targetRoot == null) {
						targetRoot = getFolderForPath(currentDir.getAbsolutePath());
						activeDir = targetRoot;
					}
					if (targetRoot.equals(getStorageRoot().getHomeDirectory())) {
						LauncherUtils.openFolderPickerAt(activity, targetRoot, currentDir.getAbsolutePath(), 21);
					} else {
						LauncherUtils.openSdCardFolderPicker(activity, targetRoot, currentDir.getAbsolutePath(), 21);
					}
					return;
				}
				cutSelection();
			} else {
				cutSelection();
			}

		} else if (v.getId() == R.id.property_btn) {
			// The spinner is shown here, before the background task starts.
			loadingDialog.show();
			copyPending = false;
			if (selectedEntry != null) {
				// A file entry uses FileBrowserTask kind 3; a document-only entry uses kind 7 with
				// its resolved path, which may be null.
				if (selectedEntry.getFile() != null) {
					new Thread(new FileBrowserTask(this, (byte) 3)).start();
				} else {
					Uri fileUri = selectedEntry.getDocumentFile().getUri();
					String filePath = DocumentPathUtil.getFullPath(activity, fileUri);
					File resolvedFile = filePath != null ? new File(filePath) : null;
					new Thread(new FileBrowserTask(this, (byte) 7, resolvedFile, false)).start();
				}
			} else {
				// Nothing marked: kind 3 finds no target, closes the loading dialog and says so.
				new Thread(new FileBrowserTask(this, (byte) 3)).start();
			}
		}
		// The more button leaves the toolbar alone; every other branch that falls through here
		// refreshes it.
		if (v.getId() != R.id.tv_more) {
			updateToolbarVisibility();

		}
		// Cleared after each handled click; the delete and cut branches that return early skip
		// this.
		if (adapter.pendingRefresh) {
			adapter.pendingRefresh = false;
		}
	}


	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		activity = getActivity();
		// Built before rootView and bindSearchAndSort, because getStorageRoot and the dialogs
		// depend on it.
		storageRoots = new TaggedAdapter((byte) 14);
		storageRoots.value = getActivity();

		ThemedContext alertDialogBuilder = new ThemedContext(activity, R.style.AlertDialogCustom);
		loadingDialog = new ProgressDialog(alertDialogBuilder);

		loadingDialog.setProgressStyle(0);
		loadingDialog.setTitle(activity.getString(R.string.loading));
		loadingDialog.setMessage(activity.getString(R.string.please_wait));
		loadingDialog.setCancelable(false);

		rootView = inflater.inflate(R.layout.drives_layout, null);
		bindSearchAndSort();
		Bundle args = getArguments();
		// The fragment needs arguments carrying "cx" and "cy"; they are passed on to
		// addLayoutListener with the new root view.
		int x = args.getInt("cx");
		int y = args.getInt("cy");

		LauncherUtils.addLayoutListener(rootView, x, y);
		return rootView;
	}


	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Forwarded only while a banner view exists; a failed load sets it to null.
		if (loaderTask != null) {
			loaderTask.destroy();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		if (loaderTask != null) {
			loaderTask.pause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (loaderTask != null) {
			loaderTask.resume();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (currentDir != null) {
			// Saved as a path string under "current-dir".
			outState.putSerializable("current-dir", currentDir.getAbsolutePath());
		}
	}

	@Override
	public final void onStart() {
		// Hides the soft keyboard state before the fragment becomes visible.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		super.onStart();
	}


	@Override
	public final void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The rest of the setup runs 300 ms later through ActionTask2 kind 2, which also receives
		// the saved state.
		view.postDelayed(new ActionTask2(this, view, savedInstanceState, (byte) 2), 300L);
	}

	/**
	 * The host reveals its panel at once; FileBrowserTask kind 5 runs with the flag 400 ms later.
	 */
	public final void toggleWindow(boolean z) {

		((MainActivity) activity).revealPanel();
		rootView.postDelayed(new FileBrowserTask(this, (byte) 5, null, z), 400L);
	}

	public final void collectSelection() {
		// Always a new list in adapter order, so earlier snapshots are left as they were; the
		// adapter must already exist.
		selectedEntries = new ArrayList<>();
		for (int i = 0; i < adapter.items.size(); i++) {
			if (((FileListEntry) adapter.items.get(i)).isSelected()) {
				FileListEntry dataModel = (FileListEntry) adapter.items.get(i);
				selectedEntries.add(dataModel);
			}
		}
	}

	public final void navigateUp() {
		if (rootView == null) {
			return;
		}
		// The banner is reset for the folder being left, before any listing starts.
		updateFolderBanner(false);
		// copyPending is dropped only when selection mode, pendingRefresh and a pending copy are
		// all set at once.
		if (adapter.selecting && adapter.pendingRefresh && copyPending) {
			copyPending = false;
		}
		adapter.selecting = false;
		adapter.pendingRefresh = false;
		selectedEntry = null;
		renameTarget = null;
		adapter.refresh();
		// At the file-system root, back leaves for the drives page.
		if (currentDir.getAbsolutePath().equals("/")) {
			showHome();
			return;
		}
		// Title and address change only when the parent can be read, or when browsing the
		// secondary volume.
		if (currentDir != null && currentDir.getParentFile() != null && ((activeDir != null && activeDir.equals(secondaryDir)) || (currentDir.getParentFile().isDirectory() && !LauncherUtils.isInaccessibleFile(currentDir.getParentFile())))) {
			String parentPath = currentDir.getParentFile().getAbsolutePath();
			if (parentPath.contains(".Recycle Bin")) {
				// "/storage/emulated/0/.Recycle Bin" splits into two parts, so the title is the
				// localized bin name; a deeper hidden folder gives more parts and keeps its plain
				// name.
				String[] segments = parentPath.split("/\\.");
				String replacedPath = "." + segments[1];
				if (segments.length > 2) {
					titleView.setText(currentDir.getParentFile().getName());
				} else {
					titleView.setText(currentDir.getParentFile().getName().replace(".Recycle Bin", getString(R.string.recycle_bin)));
				}
				pathInput.setText(replacedPath.replace(".Recycle Bin", getString(R.string.recycle_bin)));

				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.recycle_bin, null));
			} else {
				titleView.setText(currentDir.getParentFile().getName());
				pathInput.setText(currentDir.getParentFile().getAbsolutePath());
				iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.filetype_dir, null));
			}
		}

		if (!currentDir.getAbsolutePath().equals("/")) {
			// The folder being left is passed as the entry to select in the parent.
			loadDirectory(currentDir.getParentFile(), currentDir);
		}
	}

	public final void showSdPermissionDialog() {
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		View dialogLayout = layoutInflater.inflate(R.layout.custom_info_alert_dialog_layout, null);
		AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom));
		ImageView imageView = dialogLayout.findViewById(R.id.iv_usernameInfo);

		permissionDialogBuilder.setCancelable(false);
		permissionDialogBuilder.setView(dialogLayout);
		permissionDialogBuilder.setTitle(permissionDialogBuilder.getContext().getText(R.string.fm_permission_required));
		// The message names the SD card's folder, so externalDir must be set.
		permissionDialogBuilder.setMessage(permissionDialogBuilder.getContext().getString(R.string.fm_select_sd_root, externalDir.getName()));
		imageView.setImageResource(R.drawable.sd_card_image);
		permissionDialogBuilder.setPositiveButton(android.R.string.ok, new FileDialogListener(this, (byte) 1));

		Dialog permissionDialog = permissionDialogBuilder.create();
		permissionDialog.show();
		permissionDialog.setOnDismissListener(new PasteDismissListener(this, (byte) 1));
	}

	/**
	 * True only for a folder named Environment.DIRECTORY_DOWNLOADS whose parent is the active root
	 * or the primary external storage root: "/storage/emulated/0/Download" is locked, while
	 * ".../Music/Download" is not.
	 */
	public final boolean isDownloadsLocked(File file) {
		if (file == null || !Environment.DIRECTORY_DOWNLOADS.equals(file.getName())) {
			return false;
		}
		File parent = file.getParentFile();
		if (parent == null) {
			return false;
		}
		if (activeDir != null && isSameFile(parent, activeDir)) {
			return true;
		}
		return isSameFile(parent, Environment.getExternalStorageDirectory());
	}

	/**
	 * Canonical paths resolve links, so "/sdcard" and the storage path it points to compare equal;
	 * if resolving fails, absolute paths are compared instead.
	 */
	public static boolean isSameFile(File left, File right) {
		try {
			return left.getCanonicalPath().equals(right.getCanonicalPath());
		} catch (IOException exception) {
			return left.getAbsolutePath().equals(right.getAbsolutePath());
		}
	}

	public final void loadDirectory(File directory, File selectedFile) {
		final Activity context = getActivity();
		// A listing ends a search: the list shows the folder's own entries again.
		clearSearch();
		if (isAdded() && context != null) {
			// Shows the drives page when there is no folder or root, or when the path is not a
			// directory. On the secondary volume a path that does not report as a directory is
			// still listed, unless it is the volume's parent.
			if (directory == null || activeDir == null || (!directory.isDirectory() && (!activeDir.equals(secondaryDir) || directory.equals(secondaryDir.getParentFile())))) {
				showHome();
				return;
			}
			// The listing continues for a readable folder, for anything on the secondary volume,
			// and for the recycle bin.
			if ((!LauncherUtils.isInaccessibleFile(directory) || activeDir.equals(secondaryDir)) || directory.getAbsolutePath().equals(LauncherUtils.getRecycleBinDir().getAbsolutePath())) {
				if (selectedFile != null) {
					new File(selectedFile.getAbsolutePath());
				}
				// Only this route sets currentDir before listing: a persisted tree is listed by
				// BackgroundTask kind 10, and without one ScanDirectoryTask runs on the thread
				// pool.
				if (Build.VERSION.SDK_INT > 29 || activeDir.equals(secondaryDir)) {
					currentDir = directory;
					DocumentFile parentDirectory = LauncherUtils.findPersistedDocumentFile(activity, directory);
					if (parentDirectory != null) {
						loadingDialog.show();
						if (pendingEntries != null) {
							pendingEntries.clear();
						}
						new Thread(new BackgroundTask((byte) 10, this, parentDirectory, false)).start();
						return;
					}
					new ScanDirectoryTask(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{directory});
					return;
				}
				new ScanDirectoryTask(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{directory});
				return;
			}
			// An unreadable folder outside the bin and the secondary volume falls back to the
			// drives page.
			showHome();
		}
	}
}
