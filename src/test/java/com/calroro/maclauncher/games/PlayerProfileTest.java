/*
 * Exercises the games profile screen end to end: set a name, pick a built-in avatar, then supply a
 * photo through a content picker. Every change is checked twice, on the profile's views and in the
 * JSON stored under "player" in PlayerApi's prefs. openProfile clicks Profile in the games list,
 * builds the started activity and waits until loading ends. The first test then reopens the
 * profile to check that the saved values come back. The second test hands the picker a missing
 * file and expects a named error with nothing stored.
 */
package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PlayerApi;

/** The games profile from the games list: a name, a built-in avatar and a photo saved for the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerProfileTest {
    /**
     * Replaced in installApps before every test; dropDatabase removes the launcher's database
     * after each one.
     */
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject player(Application app) {
        try {
            // A missing record reads as "{}", so optString calls later return "" instead of
            // failing.
            return new JSONObject(PlayerApi.prefs(app).getString("player", "{}"));
        } catch (org.json.JSONException e) {
            // Wrapping the checked JSONException lets player() be called inside LauncherBoot.until
            // lambdas.
            throw new AssertionError(e);
        }
    }

    private static PlayerProfileActivity openProfile(GamesActivity games) throws Exception {
        // The click only records an Intent; the assertion confirms it targets
        // PlayerProfileActivity before that activity is built from it.
        find(games.getWindow().getDecorView(), games.getString(R.string.profile)).performClick();
        Intent started = shadowOf(games).getNextStartedActivity();
        assertEquals(PlayerProfileActivity.class.getName(), started.getComponent().getClassName());
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, started).setup().get();
        // The profile fills in its views later, so tests must not type or read until loading is
        // false.
        LauncherBoot.until(() -> !profile.loading);
        return profile;
    }

    @Test
    public void theProfileSavesANameAnAvatarAndAPhoto() throws Exception {
        GamesActivity games = GamesHomeTest.openGames(app);
        PlayerProfileActivity profile = openProfile(games);

        profile.nameInput.setText("Dana");
        find(profile.getWindow().getDecorView(), profile.getString(R.string.g_profile_save_name)).performClick();
        // Saving is not immediate: the wait ends once nameView shows the new name, and only then
        // is the stored JSON checked.
        LauncherBoot.until(() -> "Dana".contentEquals(profile.nameView.getText()));
        assertEquals("Dana", player(app).getString("name"));

        // The avatar button is labelled "Owl", while avatarView and the stored record hold the
        // lower-case key "owl".
        find(profile.getWindow().getDecorView(), "Owl").performClick();
        LauncherBoot.until(() -> "owl".contentEquals(profile.avatarView.getText()));
        assertEquals("owl", player(app).getString("avatar"));

        find(profile.getWindow().getDecorView(), profile.getString(R.string.g_profile_photo)).performClick();
        // The photo button starts a picker for a result; the test plays the picker's part itself
        // by answering that same request.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = new File(profile.getCacheDir(), "me.png");
        // A 600 by 300 solid blue bitmap written as PNG to the cache directory, so Uri.fromFile
        // gives the profile a real, readable file.
        Bitmap picture = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Two waits are needed: the photo is first stored as base64 in the player record, and then
        // uploading must go back to false.
        LauncherBoot.until(() -> !player(app).optString("avatar_base64").isEmpty());
        LauncherBoot.until(() -> !profile.uploading);
        assertFalse(profile.uploading);

        // the profile opened again shows what was saved
        PlayerProfileActivity again = openProfile(games);
        assertEquals("Dana", again.nameView.getText().toString());
        assertNotNull(again.photoView.getDrawable());
        // The picked bitmap was 600 wide but the reopened photo is 256 wide, so what is saved is
        // not the picture at its own size.
        assertEquals(256, again.photoView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void anUnreadablePhotoIsNamedInTheMessage() throws Exception {
        // The profile is opened straight from a fresh games list, with no name or avatar set
        // first.
        PlayerProfileActivity profile = openProfile(GamesHomeTest.openGames(app));
        find(profile.getWindow().getDecorView(), profile.getString(R.string.g_profile_photo)).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picker answers with a file that is not there.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(profile.getCacheDir(), "missing.png"))));
        // The error text appears later than the result, so the test waits until messageView is
        // non-empty.
        LauncherBoot.until(() -> profile.messageView.getText().length() > 0);
        assertEquals(profile.getString(R.string.lb_photo_invalid), profile.messageView.getText().toString());
        // Besides the message, nothing from the failed pick remains: photoBytes stays null and no
        // base64 photo reaches the record.
        assertNull(profile.photoBytes);
        assertTrue(player(app).optString("avatar_base64").isEmpty());
    }
}
