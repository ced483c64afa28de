/*
 * Composable content for the profile editor in two layers picked by the byte code. Code 0 wraps
 * everything in AppTheme and nests a code-1 copy of itself built from the same five captured
 * values. Code 1 shows the ImageEditor while the activity holds a pending image, and otherwise
 * shows the activity's EditorScreen. Each callback is cached in the composer and rebuilt only when
 * one of its captured inputs reports a change.
 */
package unnamed;

import android.graphics.Bitmap;

import com.game.studio.launcherwidgets.ui.ProfileEditorActivity;

import java.util.HashMap;

public final class ProfileEditorContent implements zo1 {
    public final hn5 listState;
    public final boolean scrolled;
    public final ProfileEditorState editorState;
    public final sc2 closeWithSave;
    public final ProfileEditorActivity activity;
    /**
     * 0 selects the themed wrapper; any other value selects the screen body.
     */
    public final byte switching_field;

    public ProfileEditorContent(ProfileEditorActivity profileEditorActivity, ProfileEditorState editorState, hn5 listState, boolean scrolled, sc2 closeWithSave, byte b) {
        this.switching_field = b;
        this.activity = profileEditorActivity;
        this.editorState = editorState;
        this.listState = listState;
        this.scrolled = scrolled;
        this.closeWithSave = closeWithSave;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        int i = this.switching_field;
        ob5 unit = ob5.a;
        switch (i) {
            case 0: {
                gr1 composer = (gr1) obj;
                int intValue = (Integer) obj2;
                HashMap cache = ProfileEditorActivity.cache;
                // Bit 0 and whether the low two bits differ from 2 go to composer.N; when N
                // returns false the body is skipped with composer.Q() and nothing is emitted.
                if (composer.N(1 & intValue, (intValue & 3) != 2)) {
                    // Passes the same activity, state, list state, scroll flag and save callback
                    // on, so both layers share one set of inputs.
                    ThemeKt.AppTheme(false, dt1.B(-892885792, new ProfileEditorContent(this.activity, this.editorState, this.listState, this.scrolled, this.closeWithSave, (byte) 1), composer), composer, 48);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                gr1 composer = (gr1) obj;
                int intValue = (Integer) obj2;
                HashMap cache = ProfileEditorActivity.cache;
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    ProfileEditorActivity profileEditorActivity = this.activity;
                    // A non-null pending image switches the whole body to the image editor.
                    ck3 pendingImage = (ck3) profileEditorActivity.pendingImage.getValue();
                    ProfileEditorState editorState = this.editorState;
                    pi8 empty = ee0.a;
                    hn5 listState = this.listState;
                    sc2 closeWithSave = this.closeWithSave;
                    if (pendingImage != null) {
                        // Each branch opens with composer.V using its own key and closes with
                        // composer.p(false), so the two calls must stay paired inside the branch.
                        composer.V(-1228082882);
                        Bitmap bitmap = (Bitmap) pendingImage.o;
                        ImageTransform transform = (ImageTransform) pendingImage.n;
                        // The stored scale passes through y97.k with bounds 0.25 and 4.0 before it
                        // reaches the editor.
                        float scale = y97.k(transform.scale, 0.25f, 4.0f);
                        boolean changed = composer.h(profileEditorActivity);
                        Object remembered = composer.K();
                        // Remember pattern: the slot value is reused unless composer.h reports
                        // that the activity changed or the slot still holds the empty marker
                        // ee0.a, in which case a new ku3 is created and stored with e0.
                        if (changed || remembered == empty) {
                            remembered = new ku3(profileEditorActivity, (byte) 0);
                            composer.e0(remembered);
                        }
                        ko1 action = (ko1) remembered;
                        // Uses | rather than ||, so every composer.h call runs on each pass and
                        // the sequence of composer calls stays the same between compositions.
                        boolean changed2 = composer.h(profileEditorActivity) | composer.h(editorState) | composer.h(pendingImage);
                        Object remembered2 = composer.K();
                        if (changed2 || remembered2 == empty) {
                            // Captures the activity, the editor state and the pending image, so it
                            // is rebuilt whenever any of the three changes.
                            jd resultCallback = new jd(profileEditorActivity, editorState, pendingImage, (byte) 17);
                            composer.e0(resultCallback);
                            remembered2 = resultCallback;
                        }
                        ImageEditorKt.ImageEditor(scale, 0, action, (vo1) remembered2, composer, bitmap);
                        composer.p(false);
                    } else {
                        composer.V(-1227710665);
                        boolean changed3 = composer.h(closeWithSave);
                        Object remembered3 = composer.K();
                        if (changed3 || remembered3 == empty) {
                            // Codes 10 and 11 build two different xk2 callbacks: this one captures
                            // the save-and-close callback, and the next captures the activity.
                            remembered3 = new xk2(closeWithSave, (byte) 10);
                            composer.e0(remembered3);
                        }
                        vo1 callback = (vo1) remembered3;
                        boolean changed4 = composer.h(profileEditorActivity);
                        Object remembered4 = composer.K();
                        if (changed4 || remembered4 == empty) {
                            remembered4 = new xk2(profileEditorActivity, (byte) 11);
                            composer.e0(remembered4);
                        }
                        vo1 callback2 = (vo1) remembered4;
                        boolean changed5 = composer.h(profileEditorActivity);
                        Object remembered5 = composer.K();
                        if (changed5 || remembered5 == empty) {
                            remembered5 = new ku3(profileEditorActivity, (byte) 1);
                            composer.e0(remembered5);
                        }
                        ko1 action2 = (ko1) remembered5;
                        boolean changed6 = composer.h(profileEditorActivity) | composer.h(editorState);
                        Object remembered6 = composer.K();
                        if (changed6 || remembered6 == empty) {
                            iu3 editorAction = new iu3(profileEditorActivity, editorState, (byte) 2);
                            composer.e0(editorAction);
                            remembered6 = editorAction;
                        }
                        // Receives the list state, the editor state, the scroll flag and the four
                        // cached callbacks in that order.
                        profileEditorActivity.EditorScreen(listState, editorState, this.scrolled, callback, callback2, action2, (ko1) remembered6, composer, 8);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
