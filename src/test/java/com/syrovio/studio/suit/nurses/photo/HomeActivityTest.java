package com.syrovio.studio.suit.nurses.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    private AlertDialog launch() {
        ShadowAlertDialog.reset();
        home = Robolectric.setupActivity(HomeActivity.class);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensCaptureAndGalleryAndShowsBanner() {
        launch();
        assertEquals("Ad: YOUR_AD_ID", ((TextView) home.findViewById(R.id.adView)).getText().toString());
        home.findViewById(R.id.capture).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.gallery).performClick();
        assertEquals(GalleryViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnSecondAndFourthOfFiveLaunchesOrAfterTwelveHours() {
        assertNull(launch());
        launch().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(launch());
        assertNotNull(launch());
        assertNull(launch());
        home.getSharedPreferences("rating", 0).edit().putLong("time", System.currentTimeMillis() / 1000 - 43200).commit();
        assertNotNull(launch());
    }
}
