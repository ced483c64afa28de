package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen. There is no cropping UI: the picture at the input address is
 * copied unchanged to the output address and the screen answers RESULT_OK with the output
 * address (com.yalantis.ucrop.OutputUri), or RESULT_CANCELED when it cannot be copied.
 */
public class UCropActivity extends Activity {
    /** The crop image view; null, since no crop screen is shown. */
    public com.yalantis.ucrop.view.GestureCropImageView mGestureCropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri output = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        boolean copied = false;
        if (input != null && output != null) {
            try (InputStream in = getContentResolver().openInputStream(input);
                 OutputStream out = getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                copied = true;
            } catch (Exception e) {
                copied = false;
            }
        }
        // uCrop itself reports failure with its own error code and an error extra, not
        // RESULT_CANCELED, and on success also adds the crop's size and aspect ratio.
        if (copied) {
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
