/*
 * Hosts one tool panel as the whole screen. onCreate maps the "tool" extra to a HostView through
 * createPanel and finishes at once when nothing matches. File and camera requests all go through
 * startPicker, and every outcome, whether success, cancel or no app available, reaches the panel's
 * onFilesPicked with a list of URIs, possibly empty. The keep-screen-on window flag follows two
 * booleans set by setRecording and setTimerActive.
 */
package com.calroro.maclauncher.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

import unnamed.ConstantsView;
import unnamed.CountdownView;
import unnamed.DeckPanel;
import unnamed.EditorTypeView;
import unnamed.EmojiPickerView;
import unnamed.HardwareTestPanel;
import unnamed.HostView;
import unnamed.LanPanel;
import unnamed.LoanSettings;
import unnamed.NumberGridPanel;
import unnamed.PasswordView;
import unnamed.QuotesView;
import unnamed.RecorderSheet;
import unnamed.RemindersView;
import unnamed.ToolPanel;
import unnamed.ToolPanel2;

/**
 * Shows one tool panel full screen, chosen by the "tool" extra (the name of the launcher menu's
 * tool entry). The panel gets the activity's resume and pause, and the files picked for the
 * requests it starts (open a document, create a document). While a recording or an eye-rest
 * timer runs the screen is kept on.
 */
public class ToolActivity extends Activity {
    /**
     * Null only when the tool name had no panel, and in that case the activity is already
     * finishing.
     */
    public HostView panel;
    public boolean recording;
    public boolean timerActive;

    /** The panel for a tool name; null for a tool this activity does not host. */
    public HostView createPanel(String tool) {
        // A switch on a null String throws NullPointerException, so null is answered first.
        if (tool == null) {
            return null;
        }
        switch (tool) {
            case "QUOTES":
                return new QuotesView(this);
            case "RECORDER":
                return new RecorderSheet(this);
            case "EYE_REST":
                // ToolPanel and ToolPanel2 each serve several tools, told apart by the byte they
                // are given.
                return new ToolPanel(this, (byte) 0);
            case "TEXT_EDITOR":
                return new ToolPanel(this, (byte) 1);
            case "MOON_SUN":
                return new ToolPanel2(this, (byte) 0);
            case "MATRIX":
                return new ToolPanel2(this, (byte) 1);
            case "TODO":
                return new ToolPanel2(this, (byte) 2);
            case "ZAKAT":
                return new ToolPanel2(this, (byte) 3);
            case "COUNTDOWN":
                // These views are not panels themselves, so hosted wraps them in a scrolling
                // HostView.
                return hosted(new CountdownView(this));
            case "CONSTANTS":
                return hosted(new ConstantsView(this));
            case "REMINDERS":
                return hosted(new RemindersView(this));
            case "DECKS":
                return hosted(new DeckPanel(this));
            case "EDITOR":
                return editorPanel();
            case "HARDWARE_TEST":
                return hosted(new HardwareTestPanel(this));
            case "PASSWORDS":
                return new PasswordView(this);
            case "LOAN":
                return new LoanSettings(this);
            case "LAN":
                return lanPanel();
            case "GRID":
                return new NumberGridPanel(this);
            default:
                return null;
        }
    }

    /** A tool view that is no panel of its own, in a panel where it scrolls, 16dp from the edges. */
    public HostView hosted(View view) {
        HostView host = new HostView(this);
        ScrollView scroll = new ScrollView(this);
        int pad = host.dp(16);
        scroll.setPadding(pad, pad, pad, pad);
        scroll.addView(view);
        host.addView(scroll);
        return host;
    }

    /** The compose tool: the editor's type choice, the text, and the emoji grid that writes into it. */
    public HostView editorPanel() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(new EditorTypeView(this));
        EditText input = new EditText(this);
        input.setMinLines(3);
        column.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(new EmojiPickerView(this, input));
        return hosted(column);
    }

    /** The network game's panel, on its first page: the rooms found on this network. */
    public HostView lanPanel() {
        LanPanel lan = new LanPanel(this);
        // The search starts as soon as the panel is built, before it is attached or resumed.
        lan.startSearch();
        return lan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panel = createPanel(getIntent().getStringExtra("tool"));
        if (panel == null) {
            // Returning here keeps setContentView from running without a panel.
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(getColor(R.color.tg_sheet_bg));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panel != null) {
            // The panel is resumed after the activity and paused before it (below), so the panel
            // only runs while the activity is resumed.
            panel.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (panel != null) {
            panel.onPause();
        }
        super.onPause();
    }

    public void setRecording(boolean on) {
        recording = on;
        updateKeepScreenOn();
    }

    public void setTimerActive(boolean on) {
        timerActive = on;
        updateKeepScreenOn();
    }

    public void updateKeepScreenOn() {
        // Either flag keeps the screen on, and the flag is cleared only when both are off, so
        // ending a recording does not cancel a running timer's keep-on.
        if (recording || timerActive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Asks the system file picker for a file of the given types to open. */
    public void openDocument(int requestCode, String... mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        if (mimeTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        startPicker(intent, requestCode);
    }

    /** Asks the system file picker where to create a new document with the suggested name. */
    public void createDocument(String name, int requestCode, String mimeType) {
        startPicker(new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType).putExtra(Intent.EXTRA_TITLE, name), requestCode);
    }

    /** The request code of a scan: the camera's picture of a document or code. */
    public static final int SCAN_REQUEST = 77;

    /** Scans with the camera app; the picture comes back to the panel as a picked file. */
    public void startScan() {
        startPicker(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), SCAN_REQUEST);
    }

    public void startPicker(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            if (panel != null) {
                // With no app to handle the intent, the panel still gets its callback, with the
                // same empty list a cancelled pick gives.
                panel.onFilesPicked(requestCode, new ArrayList());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // A multi-selection arrives as ClipData and a single pick in getData; ClipData is
            // checked first.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                // Request code 92 skips the persistable grant, and every other result tries to
                // keep read access across restarts. takePersistableUriPermission throws
                // SecurityException for a URI without a persistable grant; that is ignored and the
                // URI is still passed on.
                if (requestCode != 92) {
                    try {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignored) {
                    }
                }
            }
        }
        if (panel != null) {
            // Cancelled or failed requests reach the panel too, with an empty list.
            panel.onFilesPicked(requestCode, uris);
        }
    }
}
