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

import unnamed.LanPanel;
import unnamed.LoanSettings;
import unnamed.PasswordView;

/** More tools reached from home's Explore list (the route is ExploreToolsTest's). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreToolsMoreTest {

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
    }

    @Test
    public void aDeckIsMadeOfTheDraftsLinesAndShownACardAtATime() throws Exception {
        ToolActivity tool = openTool(R.string.explore_decks);
        // A blank draft makes no deck.
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        assertEquals(1, all(tool.getWindow().getDecorView(), EditText.class).size());

        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Sun\nMoon");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        text(tool, "Sun").performClick();
        text(tool, "Moon").performClick();
        text(tool, "Sun");
        text(tool, tool.getString(android.R.string.cancel)).performClick();

        EditText draft = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("", draft.getText().toString());
        type(draft, "Hola\nAdiós");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        text(tool, "Hola");
        text(tool, tool.getString(android.R.string.cancel)).performClick();
        // The newest deck first, each by its first card.
        EditText field = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        List<TextView> rows = all(tool.getWindow().getDecorView(), TextView.class);
        int at = rows.indexOf(field);
        assertEquals("Hola", rows.get(at + 2).getText().toString());
        assertEquals("Sun", rows.get(at + 3).getText().toString());
    }
    /** The emoji grid's cell by its name. */
    private static View emoji(ToolActivity tool, String name) {
        for (TextView cell : all(tool.getWindow().getDecorView(), TextView.class)) {
            if (name.equals(cell.getContentDescription())) return cell;
        }
        throw new AssertionError("no emoji " + name);
    }

    @Test
    public void composeKeepsTheTypeAndPutsEmojiAtTheCursor() throws Exception {
        ToolActivity tool = openTool(R.string.explore_editor);
        text(tool, "\u2713 Plain text");
        text(tool, "Markdown").performClick();
        text(tool, "\u2713 Markdown");
        text(tool, "JSON").performClick();
        text(tool, "\u2713 JSON");
        text(tool, "Markdown");
        assertEquals("JSON", tool.getSharedPreferences("app_editor", 0).getString("ed_type", null));

        EditText field = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        type(field, "Hi there");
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
        assertEquals(5, tests.size());
        // Screen colours: a tap per colour, then the user says every colour filled the screen.
        tests.get(0).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        View screen = ((ViewGroup) colours.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 6; i++) screen.performClick();
        assertFalse(colours.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView screenResult = (TextView) ((ViewGroup) tests.get(0).getParent()).getChildAt(1);
        assertEquals(tool.getString(R.string.tool_hw_passed), screenResult.getText().toString());

        // Vibration: not felt.
        tests.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tool.getString(R.string.tool_hw_failed), ((TextView) ((ViewGroup) tests.get(2).getParent()).getChildAt(1)).getText().toString());

        // Touch: the grid left with back before every cell was touched.
        tests.get(1).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView touchResult = (TextView) ((ViewGroup) tests.get(1).getParent()).getChildAt(1);
        assertEquals(tool.getString(R.string.tool_hw_failed), touchResult.getText().toString());
        assertEquals(tool.getColor(R.color.tool_hw_failed), touchResult.getCurrentTextColor());
    }
    @Test
    public void passwordsFollowTheChoicesAndNoneIsCopiedOutOfRange() throws Exception {
        ToolActivity tool = openTool(R.string.explore_passwords);
        ClipboardManager clipboard = (ClipboardManager) tool.getSystemService(Context.CLIPBOARD_SERVICE);
        PasswordView view = all(tool.getWindow().getDecorView(), PasswordView.class).get(0);
        // 16 characters with a small letter, a capital and a digit.
        String first = view.passwordText.getText().toString();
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

        text(tool, tool.getString(R.string.tl_loan_months)).performClick();
        assertFalse(tool.getSharedPreferences("app_loan", 0).getBoolean("loan_yearly", true));
        assertEquals("$5,037.53", loan.payment.getText().toString());
        assertEquals("$75.06", loan.interest.getText().toString());
        text(tool, tool.getString(R.string.tl_loan_months_count, 2));

        // No term, no figures.
        type(term, "0");
        assertEquals("–", loan.payment.getText().toString());
        text(tool, tool.getString(R.string.tl_loan_enter));
    }
    /** A room of the game on the network, as the system's service discovery reports it found and resolved. */
    private static void announce(NsdManager nsd, String name, String version, int port) {
        ShadowNsdManager discovery = Shadow.extract(nsd);
        List<NsdManager.DiscoveryListener> listeners = discovery.getDiscoveryListeners(LanPanel.SERVICE_TYPE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(name);
        found.setServiceType(LanPanel.SERVICE_TYPE);
        listeners.get(listeners.size() - 1).onServiceFound(found);
        shadowOf(Looper.getMainLooper()).idle();
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(name);
        resolved.setServiceType(LanPanel.SERVICE_TYPE);
        resolved.setHost(InetAddress.getLoopbackAddress());
        resolved.setPort(port);
        resolved.setAttribute("v", version);
        discovery.getResolveListeners(found).get(0).onServiceResolved(resolved);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNetworkGameJoinsARoomOfItsVersionAndPlaysMoves() throws Exception {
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
            try (Socket link = partner.accept()) {
                link.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(new OutputStreamWriter(link.getOutputStream(), StandardCharsets.UTF_8), true);
                assertEquals("hello 1", in.readLine());
                out.println("e4");
                LauncherBoot.until(() -> all(tool.getWindow().getDecorView(), EditText.class).size() == 1);
                text(tool, tool.getString(R.string.lan_playing_with, "Alice"));
                text(tool, "e4");

                type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "e5");
                text(tool, "\u2192  " + tool.getString(R.string.lan_send)).performClick();
                assertEquals("e5", in.readLine());
                text(tool, "e5");
                // Options, Undo: the last move is taken back here and told to the partner.
                text(tool, "\u22ef  " + tool.getString(R.string.lan_options)).performClick();
                LanPanel lan = all(tool.getWindow().getDecorView(), LanPanel.class).get(0);
                ((ViewGroup) lan.menu.getContentView()).getChildAt(0).performClick();
                assertEquals("undo", in.readLine());
                assertEquals(1, all(lan, TextView.class).stream().filter(v -> v.getText().toString().startsWith("e")).count());
            }
            // The partner gone: the link is lost.
            LauncherBoot.until(() -> all(tool.getWindow().getDecorView(), TextView.class).stream()
                    .anyMatch(v -> v.getText().toString().equals(tool.getString(R.string.lan_error_lost, "Alice"))));
            text(tool, tool.getString(R.string.lan_error_lost, "Alice"));
        }
    }
}
