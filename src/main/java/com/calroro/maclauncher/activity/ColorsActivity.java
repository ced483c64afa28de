/*
 * Color picker panel. onCreate inflates the layout and checks that the grid, back icon and
 * default-color text exist; only then does it bind them, set the content view and fill the grid
 * from the colors string array. The panel is positioned from the x and y intent extras, back
 * presses go through the SheetController field, and the default-color text's listener is given a
 * SharedPreferences editor.
 */
package com.calroro.maclauncher.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import unnamed.ActivityClickListener;
import unnamed.AdPolicy;
import unnamed.BlurUtils;
import unnamed.ColorAdapter;
import unnamed.ErrorReporter;
import unnamed.HostActivity;
import unnamed.LauncherUtils;
import unnamed.PreferenceHelper;
import unnamed.ReleaseReceiver;
import unnamed.SheetController;
import unnamed.ViewFinder;
import unnamed.WordList;

public class ColorsActivity extends HostActivity {

    public final SheetController touchHandler = new SheetController((byte) 4, this, false);

    public WordList binding;
    public int x, y;
    public ColorsActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(1);


        View view = getLayoutInflater().inflate(R.layout.colors_activity_layout, null, false);
        // missingId is advanced before each lookup, so if a view is absent, the error report names
        // the first one that was not found.
        int missingId = R.id.gv_colors;
        GridView colorsGrid = (GridView) ViewFinder.findChildViewById(view, R.id.gv_colors);
        if (colorsGrid != null) {
            missingId = R.id.iv_back;
            ImageView backView = (ImageView) ViewFinder.findChildViewById(view, R.id.iv_back);
            if (backView != null) {
                missingId = R.id.tv_default_color;
                TextView defaultColorView = (TextView) ViewFinder.findChildViewById(view, R.id.tv_default_color);
                if (defaultColorView != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new WordList(root, colorsGrid, backView, defaultColorView, (byte) 2, false);
                    setContentView(root);

                    // With live blur off, window blur is explicitly disabled. With it on but
                    // enableWindowBlur returning false, the background is left unchanged.
                    if (!AdPolicy.isLiveBlurEnabled(this)) {
                        BlurUtils.disableWindowBlur(getWindow());
                    }
                    if (AdPolicy.isLiveBlurEnabled(this) && BlurUtils.enableWindowBlur(getWindow())) {
                        if (((LinearLayout) binding.rootView).getBackground() instanceof GradientDrawable) {
                            // mutate gives this view its own drawable state, so recoloring does
                            // not change other views that share the same background resource.
                            GradientDrawable bg = (GradientDrawable) ((LinearLayout) binding.rootView).getBackground().mutate();
                            int color = getColor(R.color.dlg_surface_high);
                            // Keeps the surface RGB and sets alpha to 0xC4 (196 of 255, about 77%
                            // opaque); for example, 0xFF202020 becomes 0xC4202020.
                            bg.setColor((color & 0x00FFFFFF) | 0xC4000000);
                        }
                    }

                    this.activity = this;

                    // Without these extras, the panel is anchored at x 50, y 1400.
                    x = getIntent().getIntExtra("x", 50);
                    y = getIntent().getIntExtra("y", 1400);

                    LauncherUtils.addLayoutListener((LinearLayout) binding.rootView, x, y);

                    getOnBackPressedDispatcher().addCallback(this, touchHandler);


                    Context context = this;

                    SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context).edit();

                    ((TextView) binding.textView).setOnClickListener(new ReleaseReceiver(this, editor, (byte) 1));
                    ((ImageView) binding.iconView).setOnClickListener(new ActivityClickListener(this, (byte) 4));

                    String[] colorList = getResources().getStringArray(R.array.colors);
                    Context thisContext = this;
                    ColorAdapter colorAdapter = new ColorAdapter(thisContext, colorList);
                    ((GridView) binding.listView).setAdapter(colorAdapter);
                    return;
                }
            }
        }
        // Reached only when a required view is missing; in that case no content view has been set.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
