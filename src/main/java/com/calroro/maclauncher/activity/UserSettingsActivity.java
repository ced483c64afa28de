/*
 * Lets the user edit a display name and a profile picture, both kept in shared preferences.
 * onCreate checks that the layout's required views exist, fills in the saved values and sends
 * every tap to onClick. Tapping the avatar opens an overlay offering camera or gallery. A gallery
 * pick returns to onActivityResult with code 200 and is copied and saved at once, while a camera
 * capture (code 301) is first sent to the uCrop cropper through cropLauncher. Permission results
 * go through PermissionHelper; onPermissionsGranted reopens the gallery only for request 40, and
 * closing with Done or back plays a reveal animation from startX and startY.
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.themestime.mac.ui.launcher.R;
import com.yalantis.ucrop.UCropActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionListener;
import unnamed.LauncherUtils;
import unnamed.PermissionHelper;
import unnamed.ToastUtils;
import unnamed.SheetController;
import unnamed.RedrawTask;
import unnamed.LayoutBinding;
import unnamed.PermissionCallbacks;
import unnamed.PreferenceHelper;
import unnamed.ViewFinder;
import unnamed.BaseActivity;
import unnamed.PermissionResultHandler;
import unnamed.SettingsDialog;
import unnamed.AdPolicy;
import unnamed.ThemeManager;

public class UserSettingsActivity extends BaseActivity implements View.OnClickListener, PermissionCallbacks {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Launcher for the crop screen; it is registered during construction because AndroidX refuses
     * registration once the activity has started.
     */
    public final ActivityResultLauncher<Intent> cropLauncher;
    public final SheetController backPressCallback;
    /**
     * Set to this in onCreate; the toast paths check it for null and for a finishing or destroyed
     * activity, so events before onCreate completes show no toast.
     */
    public UserSettingsActivity activityRef;
    /**
     * Origin of the reveal animation, read from the "x" and "y" intent extras (defaults 50 and
     * 1400) and used again when the screen closes.
     */
    public int startX;
    public int startY;
    /**
     * Shared low-resolution preview request, built in onCreate and attached to every avatar load.
     */
    public RequestBuilder<Drawable> thumbnailRequest;
    public EditText usernameInput;
    public CircleImageView userPicView;
    public LayoutBinding binding;
    /**
     * Destination file of the current crop; a new one is made for each camera capture, and it is
     * set back to null if starting the cropper fails.
     */
    public File cropOutputFile;

    public UserSettingsActivity() {
        super();
        ActivityResultContracts.StartActivityForResult q = new ActivityResultContracts.StartActivityForResult();
        this.cropLauncher = registerForActivityResult(q, new ActionListener(this, (byte) 0));
        // Back-press handler, added to the back dispatcher in onCreate and tied to this activity's
        // lifecycle.
        this.backPressCallback = new SheetController((byte) 13, this, false);
    }

    /**
     * Shows the image at imagePath in the avatar and stores the path under "user_pic_path". The
     * preference is written only if the Glide call returns without throwing; any exception is
     * printed and swallowed. A null or empty path shows the "unable to open image" toast while the
     * activity is alive, so callers can pass a failed copy result straight in; once finishing,
     * nothing happens.
     */
    public final void updateUserPicture(String imagePath) {
        if (imagePath != null && !imagePath.isEmpty() && !isFinishing()) {
            try {
                Glide.with(this).load(imagePath).thumbnail(this.thumbnailRequest).into(this.userPicView);
                SharedPreferences sharedPref = PreferenceHelper.getPreferences(this.getApplicationContext());
                SharedPreferences.Editor edit = sharedPref.edit();
                edit.putString("user_pic_path", imagePath);
                edit.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.activityRef != null && !this.activityRef.isFinishing() && !this.activityRef.isDestroyed()) {
            ToastUtils.makeText(this.activityRef, this.getString(R.string.unable_open_image), 1).show();
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        // Permanently refused permissions cannot be asked for again in the app, so a dialog
        // leading to settings is shown with request code 16061; an ordinary refusal only gets a
        // toast.
        if (PermissionHelper.isPermanentlyDenied(this, (List<String>) perms)) {
            String rationale = this.getString(R.string.rationale_ask_again);
            String title = this.getString(R.string.title_settings_dialog);
            String positive = this.getString(17039370);
            String negative = this.getString(17039360);
            new SettingsDialog(this, R.style.AlertDialogCustom, rationale, title, positive, negative, 16061).show();
        } else if (this.activityRef != null && !this.activityRef.isFinishing() && !this.activityRef.isDestroyed()) {
            ToastUtils.makeTextRes(this.activityRef, R.string.permission_missing, 1).show();
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList perms) {
        // Only request 40 is acted on; it reopens the gallery with request 200, so the result
        // arrives in the 200 branch of onActivityResult.
        if (requestCode != 40) {
            return;
        }
        LauncherUtils.pickImage(this, 200);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // The overlay is hidden before the result is checked, so a cancelled pick also closes
            // it.
            this.findViewById(R.id.imagePickerLayout).setVisibility(View.GONE);
            // -1 is the platform's RESULT_OK; a cancelled pick leaves the current picture
            // unchanged.
            if (resultCode == -1) {
                Uri uri;
                if ((uri = data.getData()) != null) {
                    String imagePath;
                    // Copies the picked content to a file path the app can load later; a null
                    // result makes updateUserPicture show the error toast.
                    String imagePath1 = LauncherUtils.copyPickedImage(this, uri);
                    if (imagePath1 != null) {
                        imagePath = imagePath1;
                    } else {
                        imagePath = null;
                    }
                    this.updateUserPicture(imagePath);
                } else if (this.activityRef != null && !this.activityRef.isFinishing() && !this.activityRef.isDestroyed()) {
                    ToastUtils.makeText(this.activityRef, this.getString(R.string.unable_open_image), 1).show();
                }
            }
        } else if (requestCode == 301) {
            if (resultCode == -1) {
                // The capture path is held in a static field on LauncherUtils; it is cleared at
                // once so a later result cannot reuse a stale capture.
                String path = LauncherUtils.cameraImagePath;
                LauncherUtils.cameraImagePath = null;
                // A missing or zero-length file means the camera wrote nothing, so the cropper is
                // not started.
                if (path != null && (new File(path).length() > 0L)) {
                    File capturedImageFile = new File(path);
                    try {
                        String authority = this.getPackageName() + ".fileprovider";

                        // Crops go to the app's own external Pictures/Camera folder, named CROP_
                        // plus the current milliseconds plus .jpg, so each crop gets a fresh file.
                        File cropDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
                        if (!cropDir.exists()) {
                            cropDir.mkdirs();
                        }
                        this.cropOutputFile = new File(cropDir, "CROP_" + System.currentTimeMillis() + ".jpg");

                        // uCrop options: JPEG output at quality 90, the "user" string as toolbar
                        // title, a light status bar and a free aspect ratio.
                        Bundle options = new Bundle();
                        options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                        options.putInt("com.yalantis.ucrop.CompressionQuality", 90);
                        options.putString("com.yalantis.ucrop.UcropToolbarTitleText", this.getString(R.string.user));
                        options.putBoolean("com.yalantis.ucrop.StatusBarLight", true);
                        options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);

                        // The input is shared as a content URI through this app's FileProvider
                        // authority (package name plus ".fileprovider") so the crop activity can
                        // read it; the output is a plain file URI in app storage.
                        Uri srcUri = FileProvider.getUriForFile(this, authority, capturedImageFile);
                        Uri destUri = Uri.fromFile(cropOutputFile);

                        Intent intent = new Intent();
                        Bundle extras = new Bundle();
                        extras.putParcelable("com.yalantis.ucrop.InputUri", srcUri);
                        extras.putParcelable("com.yalantis.ucrop.OutputUri", destUri);
                        extras.putAll(options);
                        intent.setClass(this, UCropActivity.class);
                        intent.putExtras(extras);
                        // The crop result returns to the ActionListener registered in the
                        // constructor, not to onActivityResult.
                        this.cropLauncher.launch(intent, null);

                    } catch (Exception e) {
                        // Clearing the output file means no half-started crop is kept before the
                        // error toast is shown.
                        cropOutputFile = null;
                        ToastUtils.makeText(this.activityRef, this.getString(R.string.unable_open_image), 1).show();
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.makeText(this.activityRef, this.getString(R.string.unable_open_image), 0).show();
                }
            }
            // Runs for every camera result, cancelled ones included, and posts RedrawTask on the
            // username field after 3 seconds.
            usernameInput.postDelayed(new RedrawTask(this, (byte) 11), 3000);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all the tappable views on this screen; it tells them apart by view
        // id.
        int id = v.getId();
        if (id == R.id.cv_userPic) {
            // The keyboard is hidden first so it does not cover the picker overlay.
            LauncherUtils.hideKeyboard(this);
            this.findViewById(R.id.imagePickerLayout).setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_camera) {
            LauncherUtils.launchCameraCapture(this);
            this.findViewById(R.id.imagePickerLayout).setVisibility(View.GONE);
        } else if (id == R.id.tv_gallery) {
            LauncherUtils.pickImage(this, 200);
            this.findViewById(R.id.imagePickerLayout).setVisibility(View.GONE);
        } else if (id == R.id.imagePickerLayout) {
            // Tapping the overlay background dismisses it without choosing a source.
            this.findViewById(R.id.imagePickerLayout).setVisibility(View.GONE);
        } else if (id == R.id.tv_done) {
            // An empty name is refused with an error on the field. A non-empty name is saved under
            // "username", RESULT_OK is set for the caller, and the screen closes with the reveal
            // animation.
            if (!this.usernameInput.getText().toString().isEmpty()) {
                String username = this.usernameInput.getText().toString();
                SharedPreferences sharedPref = PreferenceHelper.getPreferences(this.getApplicationContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("username", username);
                editor.apply();
                this.setResult(Activity.RESULT_OK);
                LauncherUtils.revealView(this.activityRef, (RelativeLayout) binding.root, this.startX, this.startY);
            } else {
                this.usernameInput.setError(this.activityRef.getString(R.string.field_empty));
            }
        } else if (id == R.id.iv_back) {
            // Back closes with the same animation but saves nothing and sets no result.
            LauncherUtils.revealView(this.activityRef, (RelativeLayout) binding.root, this.startX, this.startY);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        // The nested checks below look up views one by one, and id always holds the view currently
        // being checked. When a view is missing, control falls through to the final throw, which
        // names that resource.
        View view = getLayoutInflater().inflate(R.layout.user_settings_layout, null, false);

        int id = R.id.cv_userPic;
        CircleImageView cvUserPic = (CircleImageView) ViewFinder.findChildViewById(view, R.id.cv_userPic);
        if (cvUserPic != null) {
            id = R.id.et_username;
            EditText etUsername = (EditText) ViewFinder.findChildViewById(view, R.id.et_username);
            if (etUsername != null) {
                id = R.id.imagePickerLayout;
                RelativeLayout imagePickerLayout = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.imagePickerLayout);
                if (imagePickerLayout != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.ll_title;
                        LinearLayout llTitle = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_title);
                        if (llTitle != null) {
                            id = R.id.sv_content;
                            ScrollView svContent = (ScrollView) ViewFinder.findChildViewById(view, R.id.sv_content);

                            id = R.id.tv_done;
                            TextView tvDone = (TextView) ViewFinder.findChildViewById(view, R.id.tv_done);
                            if (tvDone != null) {
                                // The content view is set only after every checked view has been
                                // found.
                                this.binding = new LayoutBinding((RelativeLayout) view, (byte) 27);
                                this.setContentView((RelativeLayout) view);
                                activityRef = this;
                                Window window = getWindow();
                                window.addFlags(Integer.MIN_VALUE);
                                LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), activityRef.getColor(R.color.hide_pin_bg), true, true);
                                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                                this.startX = this.getIntent().getIntExtra("x", 50);
                                this.startY = this.getIntent().getIntExtra("y", 1400);
                                // The same start coordinates are given to the root's layout
                                // listener here and to revealView on close.
                                LauncherUtils.addLayoutListener((RelativeLayout) binding.root, this.startX, this.startY);

                                getBackDispatcher().addCallback(this, this.backPressCallback);

                                this.usernameInput = findViewById(R.id.et_username);
                                this.userPicView = findViewById(R.id.cv_userPic);
                                String userPicPath = AdPolicy.getUserPicPath(this);
                                // Glide first shows a copy at 20% of the target size while the
                                // full image loads; for example, a 500-pixel avatar gets a
                                // 100-pixel preview.
                                this.thumbnailRequest = Glide.with(this).as(Drawable.class).sizeMultiplier(0.2F);

                                // The saved picture is shown here without rewriting the
                                // preference, unlike in updateUserPicture.
                                if (userPicPath != null && !userPicPath.isEmpty() && !this.isFinishing()) {
                                    try {
                                        Glide.with(this).load(userPicPath).thumbnail(this.thumbnailRequest).into(this.userPicView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                String username = AdPolicy.getUsername(this);
                                this.usernameInput.setText(username);
                                userPicView.setOnClickListener(this);
                                findViewById(R.id.tv_done).setOnClickListener(this);
                                findViewById(R.id.imagePickerLayout).setOnClickListener(this);
                                findViewById(R.id.tv_camera).setOnClickListener(this);
                                findViewById(R.id.tv_gallery).setOnClickListener(this);
                                findViewById(R.id.iv_back).setOnClickListener(this);
                                return;
                            }
                        }
                    } else {
                        id = R.id.iv_back;
                    }
                } else {
                    id = R.id.imagePickerLayout;
                }
            } else {
                id = R.id.et_username;
            }
        }
        // The resource name of the missing view points straight to the layout entry at fault.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result goes to PermissionHelper together with a handler bound to this activity.
        PermissionHelper.handleResult(requestCode, permissions, grantResults, new PermissionResultHandler(this));
    }
}
