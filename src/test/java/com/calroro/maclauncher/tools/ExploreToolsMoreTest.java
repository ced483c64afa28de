/*
 * Covers more of the tools opened from home's Explore list, each reached through the shared
 * helpers from ExploreToolsTest. One test apiece covers decks, the editor's type and emoji
 * insertion, and the hardware checks. Others cover the password options and clipboard, the loan
 * payment figures, and the network game, which is fed by the mocked service discovery and a real
 * loopback socket. The last covers the number grid with its givens and repeat count. Views are
 * looked up by their text or by type, and the main looper is idled wherever a step finishes
 * through a posted message. Each test ends by closing and deleting the app database.
 */
package com.calroro.maclauncher.tools;

import static com.calroro.maclauncher.tools.ExploreToolsTest.all;
import static com.calroro.maclauncher.tools.ExploreToolsTest.fieldUnder;
import static com.calroro.maclauncher.tools.ExploreToolsTest.openTool;
import static com.calroro.maclauncher.tools.ExploreToolsTest.text;
import static com.calroro.maclauncher.tools.ExploreToolsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import unnamed.GridModel;
import unnamed.LanPanel;
import unnamed.LoanSettings;
import unnamed.NumberGridPanel;
import unnamed.PasswordView;
import unnamed.TouchTestView;

/** More tools reached from home's Explore list (the route is ExploreToolsTest's). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreToolsMoreTest {

    @After
    public void dropDatabase() {
        // The open database is closed before its file is deleted, so the next test starts without
        // an old connection or old data.
        FileExplorerApp.getDatabase().close();
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
    }

    @Test
    public void aDeckIsMadeOfTheDraftsLinesAndShownACardAtATime() throws Exception {
        ToolActivity tool = openTool(R.string.explore_decks);
        // A blank draft makes no deck.
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        // Creating from a blank draft leaves the screen as it was, with the draft as its only
        // EditText, so no deck is opened.
        assertEquals(1, all(tool.getWindow().getDecorView(), EditText.class).size());

        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Sun\nMoon");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        // Each line of the draft becomes one card; a tap shows the next card, and a tap on the
        // last one goes back to the first.
        text(tool, "Sun").performClick();
        text(tool, "Moon").performClick();
        // Looked up only, with no click: the lookup is the check that the deck has wrapped back to
        // Sun.
        text(tool, "Sun");
        text(tool, tool.getString(android.R.string.cancel)).performClick();

        EditText draft = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        // After a deck is made and closed, the draft field is empty again.
        assertEquals("", draft.getText().toString());
        type(draft, "Hola\nAdiós");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        text(tool, "Hola");
        text(tool, tool.getString(android.R.string.cancel)).performClick();
        // The newest deck first, each by its first card.
        EditText field = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        List<TextView> rows = all(tool.getWindow().getDecorView(), TextView.class);
        int at = rows.indexOf(field);
        // The deck rows start two views after the draft field and are listed newest first, each
        // named by its first card.
        assertEquals("Hola", rows.get(at + 2).getText().toString());
        assertEquals("Sun", rows.get(at + 3).getText().toString());
    }
    /** The emoji grid's cell by its name. */
    private static View emoji(ToolActivity tool, String name) {
        for (TextView cell : all(tool.getWindow().getDecorView(), TextView.class)) {
            // Cells are matched by content description, not by their visible text, and a missing
            // name fails the test at once.
            if (name.equals(cell.getContentDescription())) return cell;
        }
        throw new AssertionError("no emoji " + name);
    }

    @Test
    public void composeKeepsTheTypeAndPutsEmojiAtTheCursor() throws Exception {
        ToolActivity tool = openTool(R.string.explore_editor);
        // The current type carries the marked prefix; picking another moves the mark, and the
        // choice is saved under "app_editor".
        text(tool, "\u2713 Plain text");
        text(tool, "Markdown").performClick();
        text(tool, "\u2713 Markdown");
        text(tool, "JSON").performClick();
        text(tool, "\u2713 JSON");
        text(tool, "Markdown");
        assertEquals("JSON", tool.getSharedPreferences("app_editor", 0).getString("ed_type", null));

        EditText field = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        type(field, "Hi there");
        // With the cursor after "Hi", the smile emoji goes in between "Hi" and " there", and the
        // rest of the text stays.
        field.setSelection(2);
        emoji(tool, "smile").performClick();
        assertEquals("Hi\uD83D\uDE00 there", field.getText().toString());
        // A selection is replaced.
        field.setSelection(0, 2);
        emoji(tool, "heart").performClick();
        assertEquals("\u2764\uFE0F\uD83D\uDE00 there", field.getText().toString());
    }
    @Test
    public void hardwareTestsPassOnTheUsersWordAndFailWhenLeft() throws Exception {
        ToolActivity tool = openTool(R.string.explore_hardware_test);
        List<Button> tests = all(tool.getWindow().getDecorView(), Button.class);
        // Five test buttons; each result TextView is child 1 of its button's parent, which the
        // checks below rely on.
        assertEquals(5, tests.size());
        // Screen colours: a tap per colour, then the user says every colour filled the screen.
        tests.get(0).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        View screen = ((ViewGroup) colours.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // One tap for each of the six colours; after the last one the colour screen closes by
        // itself.
        for (int i = 0; i < 6; i++) screen.performClick();
        assertFalse(colours.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView screenResult = (TextView) ((ViewGroup) tests.get(0).getParent()).getChildAt(1);
        assertEquals(tool.getString(R.string.tool_hw_passed), screenResult.getText().toString());

        // Vibration: not felt.
        tests.get(2).performClick();
        // The question dialog is shown only after a wait, so the looper is advanced 800 ms before
        // the test answers no.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tool.getString(R.string.tool_hw_failed), ((TextView) ((ViewGroup) tests.get(2).getParent()).getChildAt(1)).getText().toString());

        // Touch: the grid left with back before every cell was touched.
        tests.get(1).performClick();
        // Leaving the touch grid with back, before every cell is touched, counts as a failure, and
        // the result text takes the failure colour.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView touchResult = (TextView) ((ViewGroup) tests.get(1).getParent()).getChildAt(1);
        assertEquals(tool.getString(R.string.tool_hw_failed), touchResult.getText().toString());
        assertEquals(tool.getColor(R.color.tool_hw_failed), touchResult.getCurrentTextColor());

        // Touch again: a finger drawn over every cell of the grid, row by row, passes it.
        tests.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog touch = ShadowDialog.getLatestDialog();
        View grid = ((ViewGroup) touch.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // A non-zero size proves the dialog has laid out the grid, which the coordinates below
        // depend on.
        assertTrue(grid.getWidth() > 0 && grid.getHeight() > 0);
        long down = SystemClock.uptimeMillis();
        int cells = TouchTestView.COLUMNS * TouchTestView.ROWS;
        // Runs cells + 1 steps: DOWN on cell 0, a MOVE through each further cell, then an UP that
        // min() holds on the last cell.
        for (int cell = 0; cell <= cells; cell++) {
            int at = Math.min(cell, cells - 1);
            // Aims at the centre of each cell; with 4 columns on a 400-pixel-wide grid, cell 5 has
            // column 1, so x = 1.5 × 400 / 4 = 150.
            float x = (at % TouchTestView.COLUMNS + 0.5f) * grid.getWidth() / TouchTestView.COLUMNS;
            float y = (at / TouchTestView.COLUMNS + 0.5f) * grid.getHeight() / TouchTestView.ROWS;
            int action = cell == 0 ? MotionEvent.ACTION_DOWN : cell == cells ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time and comes 16 ms after the one before, so the
            // grid sees one unbroken stroke.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + cell * 16L, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Touching every cell closes the grid without a back press and sets the result to passed.
        assertFalse(touch.isShowing());
        assertEquals(tool.getString(R.string.tool_hw_passed), touchResult.getText().toString());
    }
    @Test
    public void passwordsFollowTheChoicesAndNoneIsCopiedOutOfRange() throws Exception {
        ToolActivity tool = openTool(R.string.explore_passwords);
        ClipboardManager clipboard = (ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE);
        PasswordView view = all(tool.getWindow().getDecorView(), PasswordView.class).get(0);
        // 16 characters with a small letter, a capital and a digit.
        String first = view.passwordText.getText().toString();
        // The lookaheads require at least one lower-case letter, one capital and one digit, and
        // the whole password is 16 letters or digits.
        assertTrue(first, first.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[a-zA-Z0-9]{16}"));
        text(tool, tool.getString(R.string.ap_passwords_copy)).performClick();
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Digits only, 12 of them; New makes another.
        text(tool, tool.getString(R.string.ap_passwords_lower)).performClick();
        text(tool, tool.getString(R.string.ap_passwords_upper)).performClick();
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "12");
        text(tool, tool.getString(R.string.ap_passwords_new)).performClick();
        String digits = view.passwordText.getText().toString();
        assertTrue(digits, digits.matches("[0-9]{12}"));
        text(tool, tool.getString(R.string.ap_passwords_copy)).performClick();
        assertEquals(digits, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 5 is too short: no password, and Copy leaves the clipboard as it was.
        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "5");
        // With length 5 the password text shows the none message, and Copy leaves the earlier
        // digits on the clipboard.
        text(tool, tool.getString(R.string.ap_passwords_none));
        text(tool, tool.getString(R.string.ap_passwords_copy)).performClick();
        assertEquals(digits, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
    @Test
    public void aLoansMonthlyPaymentForATermInYearsOrMonths() throws Exception {
        ToolActivity tool = openTool(R.string.explore_loan);
        LoanSettings loan = all(tool.getWindow().getDecorView(), LoanSettings.class).get(0);
        type(fieldUnder(tool, tool.getString(R.string.tl_loan_amount)), "10000");
        type(fieldUnder(tool, tool.getString(R.string.tl_loan_rate)), "6");
        EditText term = fieldUnder(tool, tool.getString(R.string.tl_loan_term));
        type(term, "2");
        // Two years: 24 payments at 0.5 % a month.
        assertEquals("$443.21", loan.payment.getText().toString());
        assertEquals("$10,636.95", loan.total.getText().toString());
        assertEquals("$636.95", loan.interest.getText().toString());

        // Months mode is stored as loan_yearly = false and reads the same "2" as two payments:
        // 10000 × 0.005 / (1 − 1.005^−2) = 5,037.53, and 2 × 5,037.53 − 10,000 = 75.06.
        text(tool, tool.getString(R.string.tl_loan_months)).performClick();
        assertFalse(tool.getSharedPreferences("app_loan", 0).getBoolean("loan_yearly", true));
        assertEquals("$5,037.53", loan.payment.getText().toString());
        assertEquals("$75.06", loan.interest.getText().toString());
        text(tool, tool.getString(R.string.tl_loan_months_count, 2));

        // No term, no figures.
        type(term, "0");
        // A zero term gives no figures: the payment shows a dash and the prompt asks for input.
        assertEquals("–", loan.payment.getText().toString());
        text(tool, tool.getString(R.string.tl_loan_enter));
    }
    /** A room of the game on the network, as the system's service discovery reports it found and resolved. */
    private static void announce(NsdManager nsd, String name, String version, int port) {
        // Robolectric's NsdManager shadow holds the listeners the panel registered, and the test
        // calls them directly as if the network had answered.
        ShadowNsdManager discovery = Shadow.extract(nsd);
        List<NsdManager.DiscoveryListener> listeners = discovery.getDiscoveryListeners(LanPanel.SERVICE_TYPE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType(LanPanel.SERVICE_TYPE);
        // The newest discovery listener is used, since leaving a room starts a new search with
        // another listener.
        listeners.get(listeners.size() - 1).onServiceFound(found);
        shadowOf(Looper.getMainLooper()).idle();
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType(LanPanel.SERVICE_TYPE);
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        resolved.setAttribute("v", version);
        // The panel's resolve request is answered with the loopback host, the partner's port and a
        // "v" attribute, which the panel compares with its own version.
        discovery.getResolveListeners(found).get(0).onServiceResolved(resolved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNetworkGameJoinsARoomOfItsVersionAndPlaysMoves() throws Exception {
        // Port 0 takes any free port and backlog 1 admits one pending connection, all on the
        // loopback address; the socket plays the partner.
        try (ServerSocket partner = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ToolActivity tool = openTool(R.string.explore_lan);
            NsdManager nsd = (NsdManager) tool.getApplicationContext().getSystemService(Context.NSD_SERVICE);
            text(tool, tool.getString(R.string.lan_searching));
            // Another version's room is refused; leaving looks for rooms again.
            announce(nsd, "lanplay-Bob", "2", partner.getLocalPort());
            text(tool, "Bob").performClick();
            text(tool, tool.getString(R.string.lan_error_version, "Bob"));
            text(tool, "\u00d7  " + tool.getString(R.string.lan_leave)).performClick();
            text(tool, tool.getString(R.string.lan_searching));

            announce(nsd, "lanplay-Alice", "1", partner.getLocalPort());
            text(tool, "Alice").performClick();
            text(tool, tool.getString(R.string.lan_connecting, "Alice"));
            // accept() returns once the panel connects after Alice is chosen; the 10-second read
            // timeout keeps a missing line from hanging the test.
            try (Socket link = partner.accept()) {
                link.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(new OutputStreamWriter(link.getOutputStream(), StandardCharsets.UTF_8), true);
                // The panel's first line is "hello" followed by its version.
                assertEquals("hello 1", in.readLine());
                out.println("e4");
                // The move field appears only after the partner's first move has arrived, so the
                // test waits for exactly one EditText.
                LauncherBoot.until(() -> all(tool.getWindow().getDecorView(), EditText.class).size() == 1);
                text(tool, tool.getString(R.string.lan_playing_with, "Alice"));
                text(tool, "e4");

                type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "e5");
                text(tool, "\u2192  " + tool.getString(R.string.lan_send)).performClick();
                // Each move the panel sends is written to the partner as a line of its own.
                assertEquals("e5", in.readLine());
                text(tool, "e5");
                // Options, Undo: the last move is taken back here and told to the partner.
                text(tool, "\u22ef  " + tool.getString(R.string.lan_options)).performClick();
                LanPanel lan = all(tool.getWindow().getDecorView(), LanPanel.class).get(0);
                ((ViewGroup) lan.menu.getContentView()).getChildAt(0).performClick();
                assertEquals("undo", in.readLine());
                // Undo leaves only one move starting with "e" on screen, e4, and sends "undo" to
                // the partner.
                assertEquals(1, all(lan, TextView.class).stream().filter(v -> v.getText().toString().startsWith("e")).count());
                // A move half typed stays in the field when the partner's move comes in.
                type(all(lan, EditText.class).get(0), "Nf3");
                out.println("c5");
                // The move field is left out of the match, so only a move row reading c5 ends the
                // wait.
                LauncherBoot.until(() -> all(lan, TextView.class).stream().anyMatch(v -> !(v instanceof EditText) && v.getText().toString().equals("c5")));
                assertEquals("Nf3", all(lan, EditText.class).get(0).getText().toString());
            }
            // The partner gone: the link is lost.
            LauncherBoot.until(() -> all(tool.getWindow().getDecorView(), TextView.class).stream()
                    .anyMatch(v -> v.getText().toString().equals(tool.getString(R.string.lan_error_lost, "Alice"))));
            text(tool, tool.getString(R.string.lan_error_lost, "Alice"));
        }
    }
    /** The chip with the text in the panel's choice row. */
    private static void choose(NumberGridPanel panel, int row, String text) {
        // Chips are searched only inside the given row of choices, and the looper is idled after
        // the click so the choice takes effect before the next step.
        for (TextView chip : all(panel.choices.getChildAt(row), TextView.class)) {
            if (chip.getText().toString().equals(text)) {
                chip.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** A tap on the board's cell. */
    private static void tapCell(NumberGridPanel panel, int cell) {
        View board = (View) panel.model.view;
        // The board is taken to be square: one cell's side is the width divided by model.size, and
        // the tap goes to that cell's centre.
        float size = board.getWidth() / (float) panel.model.size;
        float x = (cell % panel.model.size + 0.5f) * size;
        float y = (cell / panel.model.size + 0.5f) * size;
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 50 ms apart at one point act as a single tap.
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** An open cell of the board where the number is not yet in its row or column, -1 for none. */
    private static int openCell(GridModel model, int value) {
        for (int cell = 0; cell < model.cells.length; cell++) {
            // Returns the first empty cell where model.fits accepts the value, scanning in row
            // order.
            if (model.cells[cell] == 0 && model.fits(cell, value)) return cell;
        }
        return -1;
    }

    /** An open cell where 6 fits and another open cell in its row where 6 is not in the column; null for none. */
    private static int[] twoSixes(GridModel model) {
        for (int six = 0; six < model.cells.length; six++) {
            // The board size is fixed at 6 here: the pair's second cell shares the row that starts
            // at six / 6 × 6, so six = 8 gives cells 6 to 11.
            if (model.cells[six] != 0 || !model.fits(six, 6)) continue;
            for (int col = 0; col < 6; col++) {
                int other = six / 6 * 6 + col;
                boolean sixInColumn = false;
                // Only the other cell's column is checked for a 6, which leaves that cell free to
                // take the second 6 in the same row.
                for (int r = 0; r < 6; r++) sixInColumn |= model.cells[r * 6 + col] == 6;
                if (other != six && model.cells[other] == 0 && !sixInColumn) return new int[]{six, other};
            }
        }
        return null;
    }

    @Test
    public void theNumberGridWritesTheChosenNumberAndKeepsItsGivens() throws Exception {
        ToolActivity tool = openTool(R.string.explore_grid);
        NumberGridPanel panel = all(tool.getWindow().getDecorView(), NumberGridPanel.class).get(0);
        GridModel model = panel.model;
        // The tool opens on a 4 x 4 board, 16 cells.
        assertEquals(16, model.cells.length);
        // Boards are random: a 6 x 6 one with room for this test's numbers is chosen, as a user picks another.
        int boards = 0;
        do {
            assertTrue("a board with room", boards++ < 50);
            // Choosing 9 and then 6 is what deals each new 6 x 6 board; the loop gives up after 50
            // boards.
            choose(panel, 0, tool.getString(R.string.tl_grid_size, 9));
            choose(panel, 0, tool.getString(R.string.tl_grid_size, 6));
        } while (openCell(model, 3) < 0 || twoSixes(model) == null);
        assertEquals(36, model.cells.length);
        int filled = 0;
        for (int value : model.cells) if (value != 0) filled++;
        // The filled message counts every non-zero cell out of 36.
        text(tool, tool.getString(R.string.tl_grid_filled, filled, 36));

        choose(panel, 3, "3");
        int three = openCell(model, 3);
        // Row 3 holds the numbers; once 3 is chosen, tapping an open cell where 3 fits writes it
        // and raises the count by one.
        tapCell(panel, three);
        assertEquals(3, model.cells[three]);
        text(tool, tool.getString(R.string.tl_grid_filled, filled + 1, 36));

        // A given number stays.
        int given = 0;
        while (model.givens[given] == 0) given++;
        int before = model.cells[given];
        // The number chosen differs from the given value, so any overwrite would show in the check
        // below.
        choose(panel, 3, before == 1 ? "2" : "1");
        tapCell(panel, given);
        assertEquals(before, model.cells[given]);

        // Erase, then a number from the second page: the tool is back to Write.
        choose(panel, 1, "Erase");
        // Erase from row 1 clears the 3 written earlier, so that cell is empty again.
        tapCell(panel, three);
        assertEquals(0, model.cells[three]);
        choose(panel, 2, "6");
        choose(panel, 3, "6");
        // Row 2 gives the second page of numbers; choosing 6 there puts the tool back into Write
        // after Erase.
        assertEquals(GridModel.WRITE, model.state);
        // The pair is found again after the erase, against the board as it is now.
        int[] sixes = twoSixes(model);
        tapCell(panel, sixes[0]);
        assertEquals(6, model.cells[sixes[0]]);
        // A second 6 in the same row is written, and Check counts both.
        tapCell(panel, sixes[1]);
        choose(panel, 1, "Check");
        // Both sixes sit in one row, so Check reports 2 repeats.
        text(tool, tool.getString(R.string.tl_grid_repeats, 2));
    }
}
