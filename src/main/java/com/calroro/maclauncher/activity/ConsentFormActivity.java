/*
 * Shows an ad-consent screen and saves the user's choice before closing it. Agreeing stores
 * non-personalized ads as false, while "no thanks" and the back icon both store true, so leaving
 * without agreeing means non-personalized ads. Each handler saves the choice first and then calls
 * finish().
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroro.maclauncher.util.AppPreferences;
import com.themestime.mac.ui.launcher.R;

public class ConsentFormActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate so the anonymous click listeners can pass the activity to
     * AppPreferences.
     */
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_activity);
        context = this;
        TextView consent=findViewById(R.id.tv_consent);
        View agree=findViewById(R.id.tv_agree);
        TextView noThanks=findViewById(R.id.tv_no_thank_you);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing false means personalized ads are allowed.
                AppPreferences.setIsNonPersonalizedAds(context, false);
                finish();
            }
        });

        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setIsNonPersonalizedAds(context, true);
                finish();
            }
        });
        View btnBack=findViewById(R.id.iv_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon counts as declining, the same as "no thanks".
                AppPreferences.setIsNonPersonalizedAds(context, true);
                finish();
            }
        });


    }
}
