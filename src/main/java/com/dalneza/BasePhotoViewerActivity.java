/*
 * Base for a viewer that shows the single picture whose path arrives in the EXTRA_PATH extra. The
 * share button hands that same path to CommonUtils.onSharePicture. The tests expect this to send a
 * content URI with read permission granted.
 */
package com.dalneza;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalneza.utils.CommonUtils;

/** Shows one saved picture and shares it. */
public abstract class BasePhotoViewerActivity extends Activity {

    /** intent extra that carries the picture path */
    public static final String EXTRA_PATH = "path";

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        // The path is kept in a field so onShare shares the same file that is shown.
        path = getIntent().getStringExtra(EXTRA_PATH);
        ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /** share button */
    public void onShare(View view) {
        CommonUtils.onSharePicture(this, path);
    }
}
