/*
 * Shows a full-screen note editor that loads the text for a page number, optionally scoped by a
 * widget ID, through AdPolicy and writes it back when Done is tapped. onCreate checks three
 * required views, sets up the window and binding, registers backCallback with the back dispatcher
 * and fills the editor from the intent extras. onClick then handles the back and Done views
 * through the pageNo, widgetId and noteEditText fields set there.
 */
package com.calroro.maclauncher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.themestime.mac.ui.launcher.R;

import unnamed.AdPolicy;
import unnamed.BaseActivity;
import unnamed.ErrorReporter;
import unnamed.LauncherUtils;
import unnamed.SheetController;
import unnamed.ThemeManager;
import unnamed.ViewFinder;
import unnamed.WebBridgeAdapter;

public class EditTextTaskActivity extends BaseActivity implements View.OnClickListener{

    public WebBridgeAdapter binding;

    public int x, y;


    public int pageNo;
    public String widgetId;
    public EditText noteEditText;

    /**
     * Same object as this; it is set in onCreate and used by onClick.
     */
    public EditTextTaskActivity activity;
    public final SheetController backCallback = new SheetController((byte) 3, this,
            false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager.apply(this);
        View view = getLayoutInflater().inflate(R.layout.edittext_notes_activity, null, false);
        // missingId always holds the ID about to be checked, so when a lookup fails it names that
        // view in the error report.
        int missingId = R.id.et_note;
        if (ViewFinder.findChildViewById(view, R.id.et_note) != null) {
            missingId = R.id.iv_back;
            if (ViewFinder.findChildViewById(view, R.id.iv_back) != null) {
                missingId = R.id.tv_done;
                if (ViewFinder.findChildViewById(view, R.id.tv_done) != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    binding = new WebBridgeAdapter(rootLayout);
                    setContentView(rootLayout);
                    final Window window = getWindow();
                    window.addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    );
                    LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), -1, true, true);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    activity = this;
                    // Defaults of 50 and 1400 apply when the intent lacks these extras; both
                    // values are reused by revealView in onClick.
                    x = getIntent().getIntExtra("x", 50);
                    y = getIntent().getIntExtra("y", 1400);
                    LauncherUtils.addLayoutListener((LinearLayout) binding.target, x, y);
                    getOnBackPressedDispatcher().addCallback(this, backCallback);

                    noteEditText = (EditText) findViewById(R.id.et_note);
                    // Without extras the editor stays empty, pageNo stays 0 and widgetId stays
                    // null, so Done saves under page 0 through saveNotesWidget.
                    if(getIntent().getExtras()!=null){
                        pageNo = getIntent().getExtras().getInt("page_no");
                        widgetId = getIntent().getExtras().getString("widget_id");

                        // A non-null widget_id selects the material-notes storage keyed by widget
                        // and page; otherwise the plain notes storage keyed by page alone is used,
                        // and the page is passed as a string.
                        if(widgetId!=null){
                            noteEditText.setText(AdPolicy.getMaterialNotesWidget(this, widgetId, String.valueOf(pageNo)));
                        }else {
                            noteEditText.setText(AdPolicy.getNotesWidget(this, String.valueOf(pageNo)));
                        }
                    }

                    findViewById(R.id.iv_back).setOnClickListener(this);
                    findViewById(R.id.tv_done).setOnClickListener(this);
                    return;
                }
            }
        }
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back only runs the reveal with the stored coordinates; it neither saves the text nor
        // sets a result.
        if(id==R.id.iv_back){
            LauncherUtils.revealView(activity, (LinearLayout) binding.target, x, y);
        }else if(id==R.id.tv_done){
            if(noteEditText.getText()!=null){
                if(widgetId!=null){
                    AdPolicy.saveMaterialNotesWidget(activity, widgetId, String.valueOf(pageNo), noteEditText.getText().toString());
                }else {
                    AdPolicy.saveNotesWidget(activity, String.valueOf(pageNo), noteEditText.getText().toString());
                }
            }
            // RESULT_OK is set after saving and before the reveal, so the caller gets it even when
            // no text was written.
            setResult(RESULT_OK);
            LauncherUtils.revealView(activity, (LinearLayout) binding.target, x, y);
        }
    }
}
