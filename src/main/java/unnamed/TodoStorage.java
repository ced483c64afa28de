/*
 * Keeps each tool's data as a JSON array file under files/tools/<name>. readArray reads the file
 * whole, and writeArray replaces it whole through a temporary file. showPrompt stores its tag and
 * text in the caller's preferences when it opens and on every keystroke. Its dismiss handler
 * removes them, except during an activity's configuration change, so the recreated panel can
 * reopen the same prompt. The view builders take sizes in dp through ViewFactory.dp and colours
 * from the app's tg_ resources.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Storage and small views shared by the tool panels: each tool's folder under the app's files,
 * JSON arrays read and written whole, text prompts that survive recreation (the open prompt's
 * tag and text kept in the tool's preferences under "prompt" and "prompt_text"), icon buttons,
 * chips and empty states.
 */
public final class TodoStorage {

    /** The tool's own folder, files/tools/name, created when missing. */
    public static File dataDir(Context context, String name) {
        File dir = new File(new File(context.getFilesDir(), "tools"), name);
        // The result of mkdirs is not checked; it is false both when the folder already exists and
        // when it cannot be made, and the File is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** The array stored in the file; empty when the file is missing or not a JSON array. */
    public static JSONArray readArray(File file) {
        try {
            // A missing path, or a folder at that path, skips reading and falls through to an
            // empty array.
            if (file.isFile()) {
                // The whole file is decoded as UTF-8 and must hold one JSON array; a JSON object
                // or text that does not parse lands in the catch.
                return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // unreadable: start empty
        }
        return new JSONArray();
    }

    /** Writes through a temporary file so a failed write leaves the old content. */
    public static boolean writeArray(File file, JSONArray array) {
        // The temporary file sits beside the target, as name.tmp in the same folder, so the rename
        // stays within one folder.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A partly written temporary file is removed, and the target file is not touched.
            tmp.delete();
            return false;
        }
        // The rename's result is the method's result; when it is false, the .tmp file is left in
        // place.
        return tmp.renameTo(file);
    }

    public static boolean saveJson(File file, JSONArray array) {
        return writeArray(file, array);
    }

    public static GradientDrawable roundedBackground(int radius, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(color);
        return bg;
    }

    /** A 48dp square button showing an IconDrawable of the kind; the description is read aloud. */
    public static ImageView iconButton(Context context, int icon, int colorRes, String description, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        // The resource is resolved to a colour int here, so the icon keeps that colour afterwards.
        button.setImageDrawable(new IconDrawable(icon, context.getColor(colorRes)));
        button.setContentDescription(description);
        // A 48 dp square with 10 dp of padding on each side leaves 28 dp for the icon itself.
        int size = ViewFactory.dp(context, 48);
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        int pad = ViewFactory.dp(context, 10);
        button.setPadding(pad, pad, pad, pad);
        // A null listener leaves the button with no click listener.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }

    public static EditText createInput(Context context, String hint, boolean multiLine) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setTextColor(context.getColor(R.color.tg_text_primary));
        input.setHintTextColor(context.getColor(R.color.tg_text_secondary));
        // CAP_SENTENCES asks the keyboard to capitalise each sentence's first letter; MULTI_LINE
        // is added only for multi-line fields.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | (multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0));
        // Kept in step with the input type: a single-line field stays on one line, and a
        // multi-line one wraps.
        input.setSingleLine(!multiLine);
        return input;
    }

    /** Passes the field's text on after every change. */
    public static void watchText(EditText input, Consumer<String> onChange) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including setText calls made in code after the watcher is
                // attached, so callers receive the whole current text every time.
                onChange.accept(s.toString());
            }
        });
    }

    public static TextView smallButton(Context context, String text, View.OnClickListener listener) {
        TextView button = ViewFactory.textButton(context, text, listener);
        button.setTextSize(13);
        return button;
    }

    /** A rounded chip; the selected one is filled with the accent colour. */
    public static TextView chip(Context context, String text, boolean selected, View.OnClickListener listener) {
        TextView chip = ViewFactory.label(context, 14, selected ? R.color.tg_on_accent : R.color.tg_text_primary, selected);
        chip.setText(text);
        chip.setGravity(Gravity.CENTER);
        // Padding is 14 dp on the left and right only; the 36 dp minimum height sets the vertical
        // size.
        int h = ViewFactory.dp(context, 14);
        chip.setPadding(h, 0, h, 0);
        chip.setMinHeight(ViewFactory.dp(context, 36));
        // An 18 dp radius is half the 36 dp minimum height, so a chip at that height has fully
        // rounded ends.
        chip.setBackground(roundedBackground(ViewFactory.dp(context, 18),
                context.getColor(selected ? R.color.tg_accent : R.color.tg_sheet_cell)));
        chip.setSelected(selected);
        chip.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(ViewFactory.dp(context, 8));
        chip.setLayoutParams(lp);
        return chip;
    }

    /** A centred icon, title and hint shown where a list has nothing. */
    public static LinearLayout emptyState(Context context, int icon, int tint, String title, String hint) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // Children are centred across the width and stacked from the top: a 56 dp icon, then the
        // title at 17 sp and the hint at 14 sp.
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ViewFactory.dp(context, 24);
        box.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setImageDrawable(new IconDrawable(icon, tint));
        int size = ViewFactory.dp(context, 56);
        box.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView titleView = ViewFactory.label(context, 17, R.color.tg_text_primary, true);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView);
        TextView hintView = ViewFactory.label(context, 14, R.color.tg_text_secondary, false);
        hintView.setText(hint);
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView);
        return box;
    }

    /**
     * A text prompt; tag and text are kept in prefs while it is open so the panel can reopen it
     * after recreation. OK passes the trimmed text on; any way of closing forgets the prompt.
     */
    public static void showPrompt(Context context, SharedPreferences prefs, String tag, int titleRes, String prefill, Consumer<String> onOk) {
        EditText input = createInput(context, "", false);
        // The prefill is set before the watcher below is attached, so it causes no write; it is
        // stored together with the tag instead.
        input.setText(prefill);
        input.setSelection(input.length());
        // Tag and text are saved before the dialog appears, so a recreation at any moment finds
        // them.
        prefs.edit().putString("prompt", tag).putString("prompt_text", prefill).apply();
        // Every keystroke rewrites prompt_text, so the saved text is always the latest.
        watchText(input, text -> prefs.edit().putString("prompt_text", text).apply());
        FrameLayout frame = new FrameLayout(context);
        int pad = ViewFactory.dp(context, 20);
        frame.setPadding(pad, ViewFactory.dp(context, 8), pad, 0);
        frame.addView(input);
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // Blank or whitespace-only text is not passed on; the dialog still closes.
                    if (!text.isEmpty()) {
                        onOk.accept(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    // A dismiss caused by an Activity being recreated for a configuration change
                    // keeps the saved prompt; any other dismiss, and any dismiss under a
                    // non-Activity context, clears it.
                    if (!(context instanceof Activity) || !((Activity) context).isChangingConfigurations()) {
                        clearPrompt(prefs);
                    }
                })
                .show();
    }

    public static void clearPrompt(SharedPreferences prefs) {
        // Removes the tag and the text together in one edit; these are the same keys showPrompt
        // writes.
        prefs.edit().remove("prompt").remove("prompt_text").apply();
    }

    /** Asks before a destructive action; the OK button carries its label. */
    public static void confirm(Activity activity, String message, String okLabel, Runnable onOk) {
        // Cancel does nothing, and onOk runs only from the OK button.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okLabel, (dialog, which) -> onOk.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the share sheet for a text, with its title as the subject. */
    public static void shareText(Context context, String title, String text) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, title)
                .putExtra(android.content.Intent.EXTRA_TEXT, text);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the chooser also
        // takes the text's title.
        context.startActivity(android.content.Intent.createChooser(send, title).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static String formatDate(LocalDate date) {
        Locale locale = Locale.getDefault();
        // getBestDateTimePattern orders weekday, day and short month as the locale expects, and
        // the same locale supplies the names.
        return date.format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, "EEEdMMM"), locale));
    }

    /** The time in the user's 12- or 24-hour setting. */
    public static String formatTime(Context context, LocalTime time) {
        // For the same time, "HH:mm" gives 14:05 and "h:mm a" gives 2:05 PM.
        return time.format(DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a", Locale.getDefault()));
    }
}
