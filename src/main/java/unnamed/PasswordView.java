/*
 * Builds a scrolling column with the password, the New and Copy buttons, a length field and one
 * check box per character set, and makes a new password on every edit of the length or of any box.
 * refresh reads the choices, picks one character from each chosen set, fills the rest from all
 * chosen sets together, and shuffles with the same SecureRandom so that the forced characters do
 * not stay at the front.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The passwords tool: a new random password of the chosen length (8 to 64) from the chosen kinds
 * of character, at least one of each; New makes another and Copy puts it on the clipboard
 * (CopyPasswordClickListener 0 and 1). With a length out of range or no kind chosen there is no
 * password (null), so Copy copies nothing.
 */
public final class PasswordView extends HostView {
    /**
     * SETS and SET_NAMES pair up by index, and the check boxes follow the same order.
     */
    public static final String[] SETS = {"abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "0123456789", "!#$%&*+-=?@^_~"};
    public static final int[] SET_NAMES = {R.string.ap_passwords_lower, R.string.ap_passwords_upper, R.string.ap_passwords_digits, R.string.ap_passwords_symbols};
    public static final int MIN_LENGTH = 8;
    public static final int MAX_LENGTH = 64;

    /** The password shown, null when the choices allow none. */
    public static String password;

    public final SecureRandom random = new SecureRandom();
    public final TextView passwordText;
    public final EditText lengthInput;
    public final CheckBox[] sets = new CheckBox[SETS.length];

    public PasswordView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        column.setPadding(pad, pad, pad, pad);
        passwordText = ViewFactory.label(context, 22, R.color.tg_text_primary, true);
        passwordText.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        passwordText.setTextIsSelectable(true);
        column.addView(passwordText);
        LinearLayout buttons = new LinearLayout(context);
        Button again = new Button(context);
        again.setText(R.string.ap_passwords_new);
        again.setOnClickListener(new CopyPasswordClickListener(this, (byte) 0));
        buttons.addView(again);
        Button copy = new Button(context);
        copy.setText(R.string.ap_passwords_copy);
        copy.setOnClickListener(new CopyPasswordClickListener(this, (byte) 1));
        buttons.addView(copy);
        column.addView(buttons);
        TextView caption = ViewFactory.label(context, 13, R.color.tg_text_secondary, false);
        caption.setText(context.getString(R.string.ap_passwords_length, MIN_LENGTH, MAX_LENGTH));
        column.addView(caption);
        lengthInput = new EditText(context);
        lengthInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The start value is set before the watcher is attached, so no refresh runs while the
        // check boxes do not exist yet; the constructor's last line does the first refresh.
        lengthInput.setText("16");
        lengthInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        column.addView(lengthInput);
        for (int i = 0; i < SETS.length; i++) {
            sets[i] = new CheckBox(context);
            sets[i].setText(SET_NAMES[i]);
            // Symbols are left out until chosen: many sites refuse some of them.
            sets[i].setChecked(i < 3);
            // Every toggle makes a new password, so the text never shows one that breaks the
            // current choices.
            sets[i].setOnCheckedChangeListener((button, checked) -> refresh());
            column.addView(sets[i]);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll);
        refresh();
    }

    /** A new password from the current choices, shown; none (null) when they allow none. */
    public final void refresh() {
        int length;
        try {
            // An empty or non-numeric field, or a number too large for an int, becomes 0 and so
            // falls below MIN_LENGTH.
            length = Integer.parseInt(lengthInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            length = 0;
        }
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < SETS.length; i++) {
            if (sets[i].isChecked()) chosen.add(SETS[i]);
        }
        // For example, a length of 7, or 20 with every box off, shows the none text and sets
        // password to null.
        if (length < MIN_LENGTH || length > MAX_LENGTH || chosen.isEmpty()) {
            password = null;
            passwordText.setText(R.string.ap_passwords_none);
            return;
        }
        StringBuilder all = new StringBuilder();
        ArrayList<Character> chars = new ArrayList<>();
        for (String set : chosen) {
            all.append(set);
            // One guaranteed character per chosen set: with three sets and length 8, three come
            // from their own sets and five from the joined pool of 62 characters.
            chars.add(set.charAt(random.nextInt(set.length())));
        }
        // With MIN_LENGTH 8 and at most four sets, the forced picks never exceed the length.
        while (chars.size() < length) {
            chars.add(all.charAt(random.nextInt(all.length())));
        }
        // Without the shuffle, the first characters would always come from the sets in their
        // order.
        Collections.shuffle(chars, random);
        StringBuilder text = new StringBuilder();
        for (char c : chars) text.append(c);
        password = text.toString();
        passwordText.setText(password);
    }
}
