/*
 * Gives the shared home screen the intents for this app's capture and gallery screens, and the
 * string returned as its ad ID.
 */
package com.syrovio.studio.suit.nurses.photo;

import android.content.Intent;

import com.dalneza.BaseHomeActivity;

public class HomeActivity extends BaseHomeActivity {

    @Override
    public Intent getCaptureIntent() {
        // Each call returns a new intent, so callers can add extras without affecting one another.
        return new Intent(HomeActivity.this, CaptureActivity.class);
    }

    @Override
    public Intent getGalleryIntent() {
        return new Intent(HomeActivity.this, GalleryViewActivity.class);
    }

    @Override
    public String getAdId() {
        return "YOUR_AD_ID";
    }
}
