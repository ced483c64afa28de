/*
 * Checks that every exit from the consent form finishes it and sets the is_non_personalized_ads
 * preference: Agree clears it, while No thank you and the back arrow leave it set.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.themestime.mac.ui.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ConsentFormTest {

    /**
     * The flag is first seeded with the opposite of the expected answer, and the read falls back
     * to that same value, so a click that writes nothing fails the assertion.
     */
    private boolean choose(int id, boolean before) {
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_non_personalized_ads", before).commit();
        ConsentFormActivity form = Robolectric.buildActivity(ConsentFormActivity.class).setup().get();
        form.findViewById(id).performClick();
        assertTrue(form.isFinishing());
        return PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("is_non_personalized_ads", before);
    }

    @Test
    public void agreeingAllowsPersonalizedAds() {
        assertFalse(choose(R.id.tv_agree, true));
    }

    @Test
    public void decliningOrLeavingKeepsAdsNonPersonalized() {
        assertTrue(choose(R.id.tv_no_thank_you, false));
        assertTrue(choose(R.id.iv_back, false));
    }
}
