/*
 * onClick reads the panel's prefs and treats its primary view as an EditText, then acts by kind.
 * Most actions go back through ToolPanel methods, and several keep state in prefs under mono,
 * crlf, dirty, uri, name and find_open. Actions that would lose the text are wrapped in
 * confirmDiscard, which receives the work as a callback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text editor's buttons: 0 the ⋮ menu (new document, monospace font, Windows line endings),
 * 1 previous match, 2 next match, 3 replace the selected match, 4 replace all, 5 open a file,
 * 6 save (to the open file, or save as), 7 save as, 8 show or hide find and replace.
 */
public final class EditorClickListener implements View.OnClickListener {
    public final ToolPanel panel;
    public final byte kind;

    public EditorClickListener(ToolPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = panel.getContext();
        SharedPreferences prefs = panel.prefs;
        EditText editor = (EditText) panel.primaryView;
        switch (kind) {
            case 0: {
                // The ticks reflect prefs at the moment the menu opens, and the choices below
                // toggle these captured values.
                boolean mono = prefs.getBoolean("mono", false);
                boolean crlf = prefs.getBoolean("crlf", false);
                String[] items = {context.getString(R.string.ap_text_editor_new),
                        (mono ? "\u2713 " : "") + context.getString(R.string.ap_text_editor_mono),
                        (crlf ? "\u2713 " : "") + context.getString(R.string.ap_text_editor_crlf)};
                DialogFactory.builder(context).setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        panel.confirmDiscard(() -> {
                            // Forgetting uri and name detaches the editor from any open file, so a
                            // later save (kind 6) goes to save as.
                            prefs.edit().remove("uri").remove("name").putBoolean("dirty", false).putBoolean("crlf", false).apply();
                            // suppressChanges brackets setText so the document watcher neither
                            // marks the emptied document unsaved nor schedules its delayed work.
                            panel.suppressChanges = true;
                            editor.setText("");
                            panel.suppressChanges = false;
                            panel.saveDraft();
                            panel.updateStatus();
                            panel.updateMatchCount();
                        });
                    } else if (which == 1) {
                        prefs.edit().putBoolean("mono", !mono).apply();
                        panel.applyFont();
                    } else {
                        // Changing line endings also marks the document unsaved.
                        prefs.edit().putBoolean("crlf", !crlf).putBoolean("dirty", true).apply();
                        panel.updateStatus();
                    }
                }).show();
                return;
            }
            case 1:
                panel.selectMatch(false);
                return;
            case 2:
                panel.selectMatch(true);
                return;
            case 3: {
                Pattern pattern = panel.findPattern();
                if (pattern == null) {
                    return;
                }
                int start = editor.getSelectionStart();
                int end = editor.getSelectionEnd();
                // Only a selection the pattern matches as a whole is replaced. For example, with
                // "cat" selected at 4..7 and replacement "dog", the caret lands at 4 + 3 = 7.
                // Either way the next match is selected afterwards.
                if (start < end && pattern.matcher(editor.getText().subSequence(start, end)).matches()) {
                    editor.getText().replace(start, end, panel.replaceField.getText());
                    editor.setSelection(start + panel.replaceField.length());
                }
                panel.selectMatch(true);
                return;
            }
            case 4: {
                Pattern pattern = panel.findPattern();
                if (pattern == null) {
                    return;
                }
                // Matches are counted only to detect the no-match case; replaceAll resets the
                // matcher, so the counting pass does not affect the replacement.
                Matcher matcher = pattern.matcher(editor.getText());
                int count = 0;
                while (matcher.find()) {
                    count++;
                }
                if (count == 0) {
                    UiFactoryZakat.toast(context, R.string.ap_text_editor_no_match);
                    return;
                }
                // quoteReplacement makes $ and backslash literal, so a replacement of $1 inserts
                // those two characters; the caret then moves to the start.
                editor.setText(matcher.replaceAll(Matcher.quoteReplacement(panel.replaceField.getText().toString())));
                editor.setSelection(0);
                UiFactoryZakat.toast(context, R.string.ap_text_editor_replaced);
                return;
            }
            case 5:
                // Request code 91 identifies the result when the document picker returns to
                // ToolActivity.
                panel.confirmDiscard(() -> ((ToolActivity) context).openDocument(91, ToolPanel.TEXT_MIME_TYPES));
                return;
            case 6: {
                String uri = prefs.getString("uri", null);
                // With no remembered file, or when writeTo returns false, save falls back to save
                // as.
                if (uri == null || !panel.writeTo(Uri.parse(uri))) {
                    panel.saveAs();
                }
                return;
            }
            case 7:
                panel.saveAs();
                return;
            default: {
                // Kind 8 and any other unlisted kind land here; the new visibility is persisted so
                // the find bar keeps its state.
                boolean open = panel.footerView.getVisibility() != View.VISIBLE;
                panel.footerView.setVisibility(open ? View.VISIBLE : View.GONE);
                prefs.edit().putBoolean("find_open", open).apply();
                if (open) {
                    panel.findField.requestFocus();
                }
            }
        }
    }
}
