package com.calroro.maclauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.NetworkLoader;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {

    private String savedPin(Activity activity) {
        return PreferenceHelper.getPreferences(activity.getApplicationContext()).getString("hideAppPin", "");
    }

    @Test
    public void typingTheSamePinTwiceInTheDialogSavesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new NetworkLoader(activity, "set_pin").show();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText first = findField(dialog, 0);
        EditText second = findField(dialog, 1);
        first.setText("2468");
        second.setText("2468");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2468", savedPin(activity));
    }

    private EditText findField(AlertDialog dialog, int which) {
        java.util.ArrayList<EditText> fields = new java.util.ArrayList<>();
        collect((ViewGroup) dialog.getWindow().getDecorView(), fields);
        return fields.get(which);
    }

    private void collect(ViewGroup group, java.util.ArrayList<EditText> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                out.add((EditText) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collect((ViewGroup) group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void aShortOrMismatchedPinIsNotSaved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkLoader loader = new NetworkLoader(activity, "set_pin");
        assertFalse(loader.save("123", "123"));
        assertFalse(loader.save("1234", "1243"));
        assertFalse(loader.save("12a4", "12a4"));
        assertEquals("", savedPin(activity));
        assertTrue(loader.save("1234", "1234"));
        assertEquals("1234", savedPin(activity));
    }
}
