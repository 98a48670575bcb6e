/*
 * Base for a capture screen that puts a suit overlay over a photo from the camera app and saves
 * the two as one JPEG in the app's own pictures folder. A subclass must fill the static images
 * array before onCreate runs, because onCreate shows images[index] at once. onCamera starts the
 * camera app, and onActivityResult puts the returned thumbnail into photoView. onSave draws the
 * whole frame view to a bitmap and writes it, and it asks CommonUtils about the rate dialog only
 * after a write that succeeded.
 */
package com.dalneza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalneza.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows a photo under a suit overlay and saves the two together as a JPEG. */
public abstract class BaseCaptureActivity extends Activity {

    /**
     * Request code checked in onActivityResult, so results from other requests never touch the
     * photo.
     */
    private static final int REQUEST_CAMERA = 100;

    /** suit overlay drawables, set by the subclass */
    protected static int[] images;

    /**
     * Position in images; it starts at 0 and onNext keeps it inside the array with a modulo.
     */
    private int index;
    private View frame;
    private ImageView photoView;
    private ImageView suitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        frame = findViewById(R.id.frame);
        photoView = findViewById(R.id.photo);
        suitView = findViewById(R.id.suit);
        // Throws if images is null or empty, so the subclass must set a non-empty array first.
        suitView.setImageResource(images[index]);
        CommonUtils.checkStorageState(this);
    }

    /** next suit button, wraps after the last suit */
    public void onNext(View view) {
        // Wraps to the first suit; with 20 suits, index 19 gives (19 + 1) % 20 = 0.
        index = (index + 1) % images.length;
        suitView.setImageResource(images[index]);
    }

    /** camera button: take a photo with the camera app */
    public void onCamera(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // With no output location in the request, the camera app returns only a small Bitmap
            // under the "data" extra.
            photoView.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    /** save button: write the photo with the suit on it into the pictures folder */
    public void onSave(View view) {
        // The frame must already be laid out, because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the frame draws its child views as they are laid out, so the JPEG has the
        // frame's pixel size and shows photo and suit as on screen.
        frame.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save its own name, so earlier pictures are not
        // overwritten.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "suit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Picture saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            // Returning here means a failed write never leads to the rate dialog.
            return;
        }
        CommonUtils.shouldShowRateDialog(this);
    }

    /** folder button: open the saved pictures */
    public abstract void onFolder(View view);
}
