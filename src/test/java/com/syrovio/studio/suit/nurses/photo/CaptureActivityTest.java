package com.syrovio.studio.suit.nurses.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @Test
    public void stepsSuitsTakesPhotoSavesItWithTheSuitAndOpensFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        ImageView suit = capture.findViewById(R.id.suit);
        capture.findViewById(R.id.next).performClick();
        assertEquals(R.drawable.psuit2, shadowOf(suit.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 19; i++) {
            capture.findViewById(R.id.next).performClick();
        }
        assertEquals(R.drawable.psuit1, shadowOf(suit.getDrawable()).getCreatedFromResId());

        capture.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(capture).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) capture.findViewById(R.id.photo)).getDrawable());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        capture.findViewById(R.id.save).performClick();
        File[] saved = capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue("photo above", Color.blue(jpeg.getPixel(jpeg.getWidth() / 2, 5)) > 200);
        assertTrue("suit below", Color.red(jpeg.getPixel(5, jpeg.getHeight() - 5)) > 150);

        capture.findViewById(R.id.folder).performClick();
        IntentForResult gallery = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(GalleryViewActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(210, gallery.requestCode);
    }

    @Test
    public void unmountedStorageShowsDialogThatClosesTheScreen() {
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
    }
}
