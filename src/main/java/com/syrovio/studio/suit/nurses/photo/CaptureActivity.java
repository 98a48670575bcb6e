/*
 * Gives the shared capture screen its set of 20 drawable resources and makes the folder button
 * open this app's gallery screen for a result.
 */
package com.syrovio.studio.suit.nurses.photo;

import android.content.Intent;
import android.view.View;

import com.dalneza.BaseCaptureActivity;

public class CaptureActivity extends BaseCaptureActivity {

    static {
        // This runs once when the class loads, before any instance exists, and sets the inherited
        // static images array the base class reads.
        images = new int[]{
                R.drawable.psuit1,
                R.drawable.psuit2,
                R.drawable.psuit3,
                R.drawable.psuit4,
                R.drawable.psuit5,
                R.drawable.psuit6,
                R.drawable.psuit7,
                R.drawable.psuit8,
                R.drawable.psuit9,
                R.drawable.psuit10,
                R.drawable.psuit11,
                R.drawable.psuit12,
                R.drawable.psuit13,
                R.drawable.psuit14,
                R.drawable.psuit15,
                R.drawable.psuit16,
                R.drawable.psuit17,
                R.drawable.psuit18,
                R.drawable.psuit19,
                R.drawable.psuit20};
    }

    @Override
    public void onFolder(View view) {
        // Request code 210 identifies the gallery's result when it comes back in onActivityResult.
        startActivityForResult(new Intent(CaptureActivity.this, GalleryViewActivity.class), 210);
    }

}
