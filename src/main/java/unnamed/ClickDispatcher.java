/*
 * Routes a click to one of many unrelated actions, picked by a byte code set when the listener is
 * built. The constructor stores two untyped arguments, and onClick casts them to whatever types
 * that code expects, so the caller must pair each code with matching objects or the cast fails at
 * click time. Most branches hand off to the owning screen: they close a sheet or menu and then run
 * a callback, write preferences and refresh, open a chooser dialog, or return a result from an
 * activity. Codes 0 to 28 have their own branches, and any other value falls through to the LAN
 * menu branch.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.calroro.maclauncher.activity.AppsListActivity;
import com.calroro.maclauncher.games.Challenge;
import com.calroro.maclauncher.games.ChallengesActivity;
import com.calroro.maclauncher.games.GameActivity;
import com.calroro.maclauncher.games.GamesActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.FileListEntry;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.List;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is fixed for the life of the listener.
     */
    public final byte kind;
    public final Object secondArg;
    public final Object firstArg;

    public ClickDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Starts as View.GONE (8) and is only used by code 14, which switches it to View.VISIBLE
        // (0) when the panel is being opened.
        int i = 8;
        switch (this.kind) {
            case 0:
                // App picker row. Single-pick mode returns the chosen app to the caller, and
                // multi-pick mode toggles the row within a selection limit.
                AppsListHolder adapter = (AppsListHolder) this.firstArg;
                int c = ((AppViewHolder) this.secondArg).getBindingAdapterPosition();
                // The holder reports -1 (no position) while it is unbound or being removed, so a
                // click in that window is ignored rather than indexing the list.
                if (c == -1) {
                    return;
                }
                AppsListActivity adp = adapter.activity;
                AppDetail item = (AppDetail) adapter.items.get(c);
                HashSet set = adp.selectedPackages;
                if (!adp.isAddApps) {
                    Intent putExtra = new Intent().putExtra("userId", item.userId).putExtra("pkg", item.pkg).putExtra("activity_info", item.activityInfoName).putExtra("isLocked", item.isLocked).putExtra("isCurrentUser", item.isCurrentUser);
                    int i2 = adp.position;
                    // Position -1 together with the task bar flag means a task bar entry is being
                    // replaced, so the old name and the new label are sent instead of a position
                    // and section.
                    if (i2 == -1 && adp.isTaskBar) {
                        putExtra.putExtra("name", adp.itemName).putExtra("new_app_name", item.label).putExtra("isTaskBar", true);
                    } else {
                        putExtra.putExtra("position", i2).putExtra("name", item.label).putExtra("section", adp.section);
                    }
                    // The keyboard is hidden before finish so it does not linger over the screen
                    // the activity returns to; result -1 is RESULT_OK.
                    LauncherUtils.hideKeyboard(adp, adp.searchInput);
                    adp.setResult(-1, putExtra);
                    adp.finish();
                    return;
                }
                if (item.isSelected) {
                    item.isSelected = false;
                    set.remove(item);
                } else {
                    int size = set.size();
                    int i3 = adp.maxSelection;
                    // The limit is checked only when adding, so deselecting always works. For
                    // example, with maxSelection 3 and three apps already selected, a fourth tap
                    // shows the toast and changes nothing; with maxSelection 0 the shortcut-limit
                    // message is shown instead of the room-left one.
                    if (size >= i3) {
                        ToastUtils.makeText(adp, i3 == 0 ? adp.getString(R.string.shortcut_limit_reached) : adp.getString(R.string.app_picker_room_left, Integer.valueOf(i3)), 0).show();
                        return;
                    } else {
                        item.isSelected = true;
                        set.add(item);
                    }
                }
                // The adapter shows the filtered list, so the row index is looked up there; if a
                // search has hidden the item, indexOf is -1 and only the count is updated.
                int indexOf = adp.filteredItems.indexOf(item);
                if (indexOf >= 0) {
                    adp.adapter.notifyItemChanged(indexOf);
                }
                adp.updateSelectedCount();
                return;
            case 1:
                EditorTypeView panel = (EditorTypeView) this.firstArg;
                String label = (String) this.secondArg;
                // Saves the chosen editor type, and refresh redraws the panel from preferences.
                panel.prefs.edit().putString("ed_type", label).apply();
                panel.refresh();
                return;
            case 2:
                ActionSheet sheet = (ActionSheet) this.firstArg;
                Runnable action = (Runnable) this.secondArg;
                sheet.dismiss();
                action.run();
                return;
            case 3:
                ActionSheet sheet2 = (ActionSheet) this.firstArg;
                DeferredAction action2 = (DeferredAction) this.secondArg;
                sheet2.dismiss();
                action2.run();
                return;
            case 4:
                ActionSheet sheet3 = (ActionSheet) this.firstArg;
                DeferredAction action3 = (DeferredAction) this.secondArg;
                sheet3.dismiss();
                action3.run();
                return;
            case 5:
                ActionSheet sheet4 = (ActionSheet) this.firstArg;
                QueuedAction action4 = (QueuedAction) this.secondArg;
                sheet4.dismiss();
                // This branch also resets the sheet after dismissing it and before running the
                // queued action, unlike codes 2 to 4.
                sheet4.reset();
                action4.run();
                return;
            case 6:
                ChallengesActivity challengesActivity = (ChallengesActivity) this.firstArg;
                Challenge challenge = (Challenge) this.secondArg;
                ChallengeStarter.start(challengesActivity, challenge, false);
                return;
            case 7:
                View constantsView = (ConstantsView) this.firstArg;
                PhysicalConstant constant = (PhysicalConstant) this.secondArg;
                String mantissa = constant.mantissa;
                int exponent = constant.exponent;
                ClipboardManager clipboard = (ClipboardManager) constantsView.getContext().getSystemService("clipboard");
                if (clipboard != null) {
                    // Builds the copied text as mantissa plus "e" and exponent, so mantissa
                    // "6.626" with exponent -34 becomes "6.626e-34"; an exponent of 0 copies the
                    // mantissa alone.
                    clipboard.setPrimaryClip(ClipData.newPlainText(constant.name, exponent == 0 ? mantissa : mantissa + "e" + exponent));
                    // From API 33 the system shows its own clipboard confirmation, so the app's
                    // toast is only shown on older versions.
                    if (Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(constantsView.getContext(), constantsView.getContext().getString(R.string.tl_constants_copied, exponent != 0 ? mantissa + "e" + exponent : mantissa), 0).show();
                    }
                    // The event is logged only when a clipboard service was found.
                    Analytics.logEvent("tool_constants_copy");
                }
                return;
            case 8:
                CountdownView vh = (CountdownView) this.firstArg;
                CountdownEntry item2 = (CountdownEntry) this.secondArg;
                Context countdownContext = vh.getContext();
                String[] options = {countdownContext.getString(R.string.ap_notes_edit), countdownContext.getString(R.string.ap_notes_delete)};
                AlertDialog.Builder builder = DialogFactory.builder(countdownContext);
                builder.setTitle(item2.name);
                // Edit and delete are offered in that order; DialogItemHandler code 2 receives the
                // tapped index along with the entry and context.
                builder.setItems(options, new DialogItemHandler(vh, item2, countdownContext, (byte) 2));
                builder.show();
                return;
            case 9:
                CountdownView countdown = (CountdownView) this.firstArg;
                LocalDate today = (LocalDate) this.secondArg;
                // Resets the countdown draft to a new entry: empty name, a date 30 days after the
                // given day, the second palette colour, not yearly and with notification on.
                // refresh then redraws from these preferences.
                countdown.prefs.edit().putLong("edit", 0L).putString("d_name", "").putLong("d_date", today.plusDays(30L).toEpochDay()).putInt("d_colour", Pickers.PALETTE[1]).putBoolean("d_yearly", false).putBoolean("d_notify", true).apply();
                countdown.refresh();
                return;
            case 10:
                CustomiseAdapter customiseAdapter = (CustomiseAdapter) this.firstArg;
                CustomiseItem item3 = (CustomiseItem) this.secondArg;
                Activity activity = customiseAdapter.activity;
                String category = (String) item3.key;
                // The appearance item is handled inside the screen; every other key ends the
                // activity with RESULT_OK and the key as "customise_item".
                if ("appearance".equals(category)) {
                    customiseAdapter.chooseAppearance();
                    return;
                } else {
                    activity.setResult(-1, new Intent().putExtra("customise_item", category));
                    activity.finish();
                    return;
                }
            case 11:
                ImageLoadParams listAdapter = (ImageLoadParams) this.firstArg;
                ImageLoadParams.EntryHolder holder = (ImageLoadParams.EntryHolder) this.secondArg;
                FileBrowserFragment browser = listAdapter.fragment;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // The second bound check guards against a stale position after the list has
                // shrunk.
                if (bindingAdapterPosition == -1 || bindingAdapterPosition >= listAdapter.items.size()) return;
                // In selection mode a tap toggles the entry instead of opening it.
                if (listAdapter.selecting) {
                    ImageLoadParams fileAdapter = browser.adapter;
                    if (fileAdapter == null || bindingAdapterPosition < 0 || bindingAdapterPosition >= fileAdapter.items.size()) return;
                    FileListEntry entryData = (FileListEntry) browser.adapter.items.get(bindingAdapterPosition);
                    // An entry can always be deselected; it can be newly selected only if it has
                    // no File or its File is not reported inaccessible.
                    if (entryData.isSelected() || (entryData.getFile() != null ? !LauncherUtils.isInaccessibleFile(entryData.getFile()) : true)) {
                        entryData.setIsSelected(true ^ entryData.isSelected());
                        // pendingRefresh records whether every entry is now selected.
                        browser.adapter.pendingRefresh = browser.allSelected();
                        // Deselecting the last entry resets selection instead of leaving an empty
                        // selection; otherwise only the tapped row is redrawn.
                        if (browser.getSelectedEntries().isEmpty()) {
                            browser.resetSelection();
                            return;
                        } else {
                            browser.updateSingleSelection();
                            browser.adapter.notifyItemChanged(bindingAdapterPosition);
                            return;
                        }
                    }
                    return;
                }
                // Outside selection mode the tap navigates: document-backed entries are handled
                // through their Uri, and plain File entries go to openEntry.
                FileListEntry entry = (FileListEntry) listAdapter.items.get(bindingAdapterPosition);
                browser.clearSelection();
                if (entry.getDocumentFile() != null) {
                    DocumentFile documentFile = entry.getDocumentFile();
                    browser.updateFolderBanner(false);
                    Uri docUri = documentFile.getUri();
                    String path = DocumentPathUtil.getFullPath(browser.activity, docUri);
                    FileListEntry clickedEntry = null;
                    // Matches by identity against pendingEntries so that entry's isDirectory
                    // answer is preferred, and documentFile.isDirectory() is asked only when no
                    // match is found.
                    for (FileListEntry next : (List<FileListEntry>) browser.pendingEntries) {
                        if (next.getDocumentFile() == documentFile) {
                            clickedEntry = next;
                            break;
                        }
                    }
                    if (clickedEntry != null ? clickedEntry.isDirectory() : documentFile.isDirectory()) {
                        browser.clearSearch();
                        // The path shown and the history are updated only when the Uri resolves to
                        // a real path, but the folder is listed either way.
                        if (path != null) {
                            File navigatedDir = new File(path);
                            browser.popHistory(navigatedDir);
                            browser.currentDir = navigatedDir;
                            browser.pathInput.setText(browser.displayPath(navigatedDir));
                        }
                        browser.showFileList();
                        // Each listing gets a fresh, incremented navToken, so the async result can
                        // be tied to the navigation that started it.
                        browser.listFolderAsync(documentFile, browser.navToken += 1L);
                        return;
                    }
                    Context markerContext = browser.activity;
                    Uri contentUri = documentFile.getUri();
                    // Gives up when the Uri lacks read permission (flag 1, result 0 meaning
                    // granted) or has no mime type, and the document also does not exist; it also
                    // gives up when the document is a directory.
                    if ((markerContext.checkCallingOrSelfUriPermission(contentUri, 1) != 0
                            || TextUtils.isEmpty(DocumentQueries.queryForString(markerContext, contentUri, "mime_type"))) && !documentFile.exists()
                            || documentFile.isDirectory()) {
                        return;
                    }
                    Uri contentUri2 = documentFile.getUri();
                    String realPath = DocumentPathUtil.getFullPath(browser.activity, contentUri2);
                    // Above API 29, a real path that is readable is opened as a plain File;
                    // otherwise the Uri goes to a chooser.
                    if (Build.VERSION.SDK_INT > 29 && realPath != null && new File(realPath).canRead()) {
                        browser.openFile(new File(realPath));
                        return;
                    }
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(documentFile.getUri(), documentFile.getType() == null ? "*/*" : documentFile.getType());
                        intent.addFlags(1);
                        browser.startActivity(Intent.createChooser(intent, browser.activity.getString(R.string.open_using)));
                        return;
                    } catch (Exception e2) {
                        ToastUtils.makeTextRes(browser.activity, R.string.fm_unable_to_open_file, 1).show();
                        return;
                    }
                }
                if (entry.getFile() != null) {
                    browser.openEntry(entry.getFile());
                    return;
                }
                return;
            case 12:
                PrayerPlaceView dlg = (PrayerPlaceView) this.firstArg;
                Runnable onPick = (Runnable) this.secondArg;
                Context context = dlg.getContext();
                CharSequence[] items = {context.getString(R.string.ap_prayer_place_use_location), context.getString(R.string.ap_prayer_place_pick_city), context.getString(R.string.ap_prayer_place_type)};
                AlertDialog.Builder builder2 = DialogFactory.builder(context);
                builder2.setTitle(R.string.ap_prayer_place_title);
                // DialogItemHandler code 3 handles the three choices, use location, pick a city or
                // type a place, and is given onPick.
                builder2.setItems(items, new DialogItemHandler(dlg, context, onPick, (byte) 3));
                builder2.setNegativeButton(android.R.string.cancel, null);
                builder2.show();
                return;
            case 13:
                FileBrowserFragment browser2 = (FileBrowserFragment) this.firstArg;
                PlaceItem placeItem = (PlaceItem) this.secondArg;
                // Any file selection is cleared before the place's action navigates away.
                browser2.clearSelection();
                placeItem.action.run();
                return;
            case 14:
                FileBrowserFragment browser3 = (FileBrowserFragment) this.firstArg;
                ViewGroup advancedBox = (ViewGroup) this.secondArg;
                // Toggles the advanced box; the dock line under the places list is then shown
                // exactly when the box is visible.
                boolean isAdvancedVisible = advancedBox.getVisibility() == 0;
                advancedBox.setVisibility(isAdvancedVisible ? 8 : 0);
                View findViewById = browser3.rootView.findViewById(R.id.v_places_dock_line);
                if (!isAdvancedVisible) {
                    i = 0;
                }
                findViewById.setVisibility(i);
                return;
            case 15:
                DeckPanel deck = (DeckPanel) this.firstArg;
                EditText input = (EditText) this.secondArg;
                // The trimmed draft becomes a new deck. A blank draft only puts focus back on the
                // input.
                String savedText = deck.draftText.trim();
                if (savedText.isEmpty()) {
                    input.requestFocus();
                    return;
                }
                DeckEntry savedTyping = new DeckEntry();
                savedTyping.id = deck.nextId();
                savedTyping.text = savedText;
                // New decks go to the front of the list. The draft is cleared both in memory and
                // in storage so it is not restored later, and the new deck becomes current before
                // screen 1 is shown.
                deck.decks.add(0, savedTyping);
                deck.saveDecks();
                deck.draftText = "";
                PrefStore.putString(deck.storage, "draftDeck", "");
                deck.currentDeckId = savedTyping.id;
                deck.showScreen(1);
                return;
            case 16:
                ActionDialog actionDialog = (ActionDialog) this.firstArg;
                MenuAction item5 = (MenuAction) this.secondArg;
                // Closes the dialog before running the menu item's callback, so the callback runs
                // with the dialog already gone.
                actionDialog.dismiss();
                ((Runnable) item5.callback).run();
                return;
            case 17:
                GamesActivity gamesActivity = (GamesActivity) this.firstArg;
                Game game = (Game) this.secondArg;
                Analytics.logEvent("games_daily_open");
                // The game is passed by its enum name together with the daily flag.
                gamesActivity.startActivity(new Intent(gamesActivity, GameActivity.class).putExtra("game", game.name()).putExtra("daily", true));
                return;
            case 18:
                EmojiPickerView picker = (EmojiPickerView) this.firstArg;
                // Index 1 of the pair holds the text inserted.
                String emoji = ((String[]) this.secondArg)[1];
                EditText editText = picker.input;
                // Selection ends can be -1 when there is no cursor, so both are clamped to 0; min
                // and max also handle a backwards selection. For example, start 7 and end 3
                // replace characters 3 to 7 with the emoji.
                int start = Math.max(0, editText.getSelectionStart());
                int end = Math.max(0, editText.getSelectionEnd());
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                editText.requestFocus();
                return;
            case 19:
                RemindersView holder2 = (RemindersView) this.firstArg;
                ReminderItem item4 = (ReminderItem) this.secondArg;
                Context remindersContext = holder2.getContext();
                String[] options2 = {remindersContext.getString(R.string.ap_notes_edit), remindersContext.getString(R.string.ap_notes_delete)};
                AlertDialog.Builder builder3 = DialogFactory.builder(remindersContext);
                builder3.setTitle(item4.name);
                // Same edit and delete chooser as code 8, here for a reminder and handled by
                // DialogItemHandler code 6.
                builder3.setItems(options2, new DialogItemHandler(holder2, item4, remindersContext, (byte) 6));
                builder3.show();
                return;
            case 20:
                RemindersView remindersView = (RemindersView) this.firstArg;
                Context pickerContext = (Context) this.secondArg;
                // d_remind holds minutes after midnight. A missing value (-1) is clamped to 0,
                // which opens the picker at 00:00; 450 opens it at 07:30.
                int fallback = Math.max(remindersView.prefs.getInt("d_remind", -1), 0);
                Pickers.showTimePicker(pickerContext, LocalTime.of(fallback / 60, fallback % 60), new ReminderTimeListener(remindersView));
                return;
            case 21:
                HardwareTestItem testItem = (HardwareTestItem) this.firstArg;
                TextView result = (TextView) this.secondArg;
                // Runs the hardware test matching the item's type, writing the outcome into the
                // result view. Types 0 to 3 have branches and any other type runs the proximity
                // test.
                switch (testItem.type) {
                    case 0:
                        HardwareTestPanel testPanel = testItem.panel;
                        // Full-screen colour test: the view starts on the first colour, and
                        // ColorTestListener steps through the array on each tap using the shared
                        // one-element index.
                        int[] colors = {-65536, -16711936, -16776961, -1, -16777216, -7829368};
                        Dialog dialog = testPanel.createDialog();
                        View view3 = new View(testPanel.getContext());
                        int[] colorIndex = {0};
                        view3.setBackgroundColor(colors[0]);
                        view3.setOnClickListener(new ColorTestListener(testPanel, colorIndex, colors, dialog, result, view3, (byte) 2));
                        dialog.setContentView(view3);
                        dialog.show();
                        return;
                    case 1:
                        HardwareTestPanel spt = testItem.panel;
                        Dialog specDialog = spt.createDialog();
                        // Touch test view whose DeferredAction (code 21) is given the dialog and
                        // result view. Cancelling the dialog goes to TestCancelListener instead.
                        TouchTestView specView = new TouchTestView(spt.getContext(), new DeferredAction(spt, specDialog, result, (byte) 21));
                        specDialog.setContentView(specView);
                        specDialog.setOnCancelListener(new TestCancelListener(spt, result));
                        specDialog.show();
                        return;
                    case 2:
                        testItem.panel.startTest(result);
                        return;
                    case 3:
                        HardwareTestPanel spt2 = testItem.panel;
                        ToneGenerator tone;
                        // Creating a ToneGenerator can throw RuntimeException, so that case is
                        // reported as a failed test.
                        try {
                            tone = new ToneGenerator(3, 80);
                        } catch (RuntimeException e3) {
                            spt2.showResult(result, false);
                            return;
                        }
                        tone.startTone(9, 1200);
                        // The follow-up runs at 1400 ms, 200 ms after the 1200 ms tone should have
                        // ended, and receives the generator.
                        spt2.postDelayed(new DeferredAction(spt2, tone, result, (byte) 20), 1400L);
                        return;
                    default:
                        HardwareTestPanel spt3 = testItem.panel;
                        SensorManager sensorManager = (SensorManager) spt3.getContext().getSystemService("sensor");
                        // Type 8 is the proximity sensor. The result shows a waiting message until
                        // ProximityListener, registered with the sensor manager, reports.
                        Sensor sensor = sensorManager.getDefaultSensor(8);
                        result.setText(R.string.tool_hw_proximity_wait);
                        result.setTextColor(spt3.getContext().getColor(R.color.tg_text_secondary));
                        sensorManager.registerListener(new ProximityListener(spt3, sensor, sensorManager, result), sensor, 2);
                        return;
                }
            case 22:
                SheetDialog dlg2 = (SheetDialog) this.firstArg;
                Runnable action5 = (Runnable) this.secondArg;
                // SheetDialog is dismissed with true before the action runs.
                dlg2.dismiss(true);
                action5.run();
                return;
            case 23:
                // Codes 23 and 24 open the same promo, tagged "native" or "banner" by where it was
                // shown.
                PromoLinks.open((Context) this.firstArg, (Promo) this.secondArg, "native");
                return;
            case 24:
                PromoLinks.open((Activity) this.firstArg, (Promo) this.secondArg, "banner");
                return;
            case 25:
                OptionAdapter optionAdapter = (OptionAdapter) this.firstArg;
                OptionItem item6 = (OptionItem) this.secondArg;
                OptionPicker mgr = (OptionPicker) optionAdapter.owner;
                DialogRef dialog2 = (DialogRef) mgr.dialogRef;
                ((OptionListener) mgr.listener).onSelected(item6);
                LauncherUtils.dismissDialog((Dialog) dialog2.dialog);
                return;
            case 26:
                LanPanel ui = (LanPanel) this.firstArg;
                DiscoveredService item7 = (DiscoveredService) this.secondArg;
                // Joining a discovered LAN room. The menu is closed first, and nothing more
                // happens if there is no session or discovery manager.
                ui.closeMenu();
                LanSession session = ui.session;
                if (session == null) return;
                DiscoveryManager host = session.discovery;
                if (host == null) return;
                String roomName = item7.roomName;
                session.peerName = roomName;
                // Only protocol version 1 is accepted. Any other version stops the session and, if
                // a panel is attached, shows an error naming the room.
                if (item7.protocolVersion != 1) {
                    session.stop();
                    LanPanel errorPanel = session.panel;
                    if (errorPanel != null) {
                        errorPanel.showError(session.formatString(new Object[]{roomName}, R.string.lan_error_version));
                        return;
                    }
                    return;
                }
                NsdManager.DiscoveryListener discovery = host.discoveryListener;
                // The listener field is cleared and pending services are dropped before discovery
                // is stopped. stopServiceDiscovery can throw RuntimeException, for example when
                // the listener is no longer registered, and that is ignored.
                host.discoveryListener = null;
                host.pendingServices.clear();
                if (discovery != null) {
                    try {
                        host.nsdManager.stopServiceDiscovery(discovery);
                    } catch (RuntimeException e4) {
                    }
                }
                NsdServiceInfo svc = item7.info;
                // The join runs on its own named thread, so the network work stays off the UI
                // thread.
                new Thread(new LanJoinTask(host, svc, (byte) 1), "LanLink-join").start();
                LanPanel lanPanel = session.panel;
                if (lanPanel != null) {
                    int[] accents = LanPanel.ACCENTS;
                    lanPanel.showTitle(accents, R.string.lan_join);
                    ViewGroup viewGroup = lanPanel.content;
                    // The loading view fills the width and is 80 dp tall in compact layout or 110
                    // dp otherwise, drawn in the second accent colour.
                    viewGroup.addView(new LoadingView(lanPanel.getContext(), accents[1]), lanPanel.layoutParams(-1, lanPanel.dp(lanPanel.isCompact() ? 80.0f : 110.0f), 0));
                    TextView noteView = lanPanel.createLabel(0);
                    noteView.setText(lanPanel.getContext().getString(R.string.lan_connecting, roomName));
                    viewGroup.addView(noteView);
                    lanPanel.addFooter();
                    lanPanel.refreshLayout();
                    return;
                }
                return;
            case 27:
                LanPanel ui2 = (LanPanel) this.firstArg;
                UndoTask undo = (UndoTask) this.secondArg;
                // Codes 27 and 28 and the default branch close the LAN menu and then run the task.
                ui2.closeMenu();
                undo.run();
                return;
            case 28:
                LanPanel ui3 = (LanPanel) this.firstArg;
                ResetTask reset = (ResetTask) this.secondArg;
                ui3.closeMenu();
                reset.run();
                return;
            default:
                LanPanel ui4 = (LanPanel) this.firstArg;
                ResetTask erase = (ResetTask) this.secondArg;
                ui4.closeMenu();
                erase.run();
                return;
        }
    }
}
