/*
 * Base for a gallery screen that shows the pictures saved in the app's pictures folder as a grid
 * of thumbnails, newest first. The grid's items are File objects. Tapping one starts the
 * subclass's viewer intent with that file's path in EXTRA_PATH. The list is rebuilt in every
 * onResume, so pictures saved on another screen appear when the user comes back. The subclass also
 * supplies startCapture for the camera button.
 */
package com.dalneza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalneza.utils.CommonUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/** Lists the saved pictures, newest first, as thumbnails. */
public abstract class BaseGalleryViewActivity extends Activity {

    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        grid = findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds File objects, so the item at the tapped position is the
                // picture's File.
                File file = (File) parent.getItemAtPosition(position);
                startActivity(getViewIntent().putExtra(BasePhotoViewerActivity.EXTRA_PATH, file.getPath()));
            }
        });
        CommonUtils.checkStorageState(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also picks up files written while this screen was
        // stopped.
        loadPictures();
    }

    /** read the pictures folder again and show its pictures, newest first */
    private void loadPictures() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // With no pictures directory, an empty array is used, so the grid just shows nothing.
        File[] files = dir == null ? new File[0] : dir.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts newest first: times 2000000 and 1000000 put the
                // 2000000 file at position 0.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Resource id 0 is never used, because getView below builds its own ImageView.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one in, so scrolling does not create
                // a new view per row.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height; an 800x600 JPEG becomes 200x150, a
                // sixteenth of the pixels.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return imageView;
            }
        });
    }

    /** camera button */
    public void onCamera(View view) {
        // The camera button leaves it to the subclass which screen to start.
        startCapture();
    }

    /** start camera intent */
    public abstract void startCapture();

    /**
     * image viewer intent
     *
     * @return Intent
     */
    public abstract Intent getViewIntent();
}
