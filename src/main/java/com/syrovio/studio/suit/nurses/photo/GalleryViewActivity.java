/*
 * Links the shared gallery screen to this app's own screens: capture opens CaptureActivity, and
 * viewing a photo uses an intent aimed at PhotoViewerActivity.
 */
package com.syrovio.studio.suit.nurses.photo;

import android.content.Intent;

import com.dalneza.BaseGalleryViewActivity;

public class GalleryViewActivity extends BaseGalleryViewActivity {

    /**
     * start camera intent
     */
    @Override
    public void startCapture() {
        // This is a plain start with no result, unlike the capture screen's folder button.
        startActivity(new Intent(GalleryViewActivity.this, CaptureActivity.class));
    }

    /**
     * image viewer intent
     *
     * @return Intent
     */
    @Override
    public Intent getViewIntent() {
        return new Intent(GalleryViewActivity.this, PhotoViewerActivity.class);
    }

}
