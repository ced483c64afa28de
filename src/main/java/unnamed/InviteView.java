/*
 * Dialog that shows a room code, large and selectable, in a vertical layout, with an optional join
 * field and button under it. showServices rewrites the code view with room names appended, and
 * onCodeAccepted dismisses the sheet. addJoin must run before the dialog is shown, because it
 * installs the show listener that brings up the keyboard.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * The invite sheet of a two-player game: the room's code to give a friend. A choice on it closes
 * the sheet first, then runs (TaggedClickListener kinds 0 and 1).
 */
public final class InviteView extends Dialog {
    public final String code;
    /** The code, with the rooms found nearby under it (showServices). */
    public TextView codeView;
    public final LinearLayout contentView;

    public InviteView(Context context, String code) {
        super(context);
        this.code = code;
        TextView codeView = new TextView(context);
        // 24 dp converted to pixels and rounded; at density 2.75 that is 66 px on each side.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        codeView.setPadding(padding, padding, padding, padding);
        // The size is 28 sp.
        codeView.setTextSize(28);
        codeView.setText(code);
        // Selectable, so the code can be copied.
        codeView.setTextIsSelectable(true);
        this.contentView = new LinearLayout(context);
        this.contentView.setOrientation(LinearLayout.VERTICAL);
        this.contentView.addView(codeView);
        setContentView(this.contentView);
        // Assigned last; this is the same view that was added to the layout.
        this.codeView = codeView;
    }

    /**
     * Adds the join field under the code: six characters entered and Join (or the keyboard's done)
     * join that room (MultiTaskRunnable 6), the answer going to onJoin's page. The keyboard comes
     * up with the sheet (TaskRunnable 1).
     */
    public final void addJoin(TouchTask onJoin) {
        Context context = getContext();
        EditText input = new EditText(context);
        input.setHint(R.string.g_friend_code);
        input.setSingleLine(true);
        // The cap-characters flag asks the keyboard for upper case, and the AllCaps filter
        // enforces it whatever the input source.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Example: typing ab12cd9 leaves AB12CD, since the length filter drops the seventh
        // character.
        input.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Button join = new Button(context);
        join.setText(R.string.online_join);
        // One task object serves both the button and the keyboard action.
        MultiTaskRunnable joinTask = new MultiTaskRunnable(this, input, onJoin, (byte) 6);
        join.setOnClickListener(v -> joinTask.run());
        input.setOnEditorActionListener((v, actionId, event) -> {
            joinTask.run();
            // Returning true consumes every editor action, so the keyboard's own handling does not
            // also run.
            return true;
        });
        this.contentView.addView(input);
        this.contentView.addView(join);
        // Posted to the field so it runs after the dialog window is shown; this replaces any show
        // listener set earlier.
        setOnShowListener(dialog -> input.post(new TaskRunnable(this, input, (byte) 1)));
    }

    /** A six-character code was entered to join (MultiTaskRunnable 6): the sheet closes before the join runs. */
    public final void onCodeAccepted() {
        dismiss();
    }

    /** The rooms found on the local network so far, by name, under the code. */
    public final void showServices(List<DiscoveredService> services) {
        // The text is rebuilt from the code each time, so repeated calls replace the list instead
        // of adding to it.
        StringBuilder text = new StringBuilder(this.code);
        for (DiscoveredService service : services) {
            // Each room name goes on its own line.
            text.append('\n').append(service.roomName);
        }
        this.codeView.setText(text);
    }
}
