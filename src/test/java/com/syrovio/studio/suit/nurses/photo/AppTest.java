/*
 * Robolectric tests that drive the app's concrete screens built on the com.dalneza base
 * activities. They cover home navigation and the banner, the rate dialog schedule, the capture
 * flow, the gallery's order and reload, and sharing from the viewer. launch() stands for one app
 * start: it clears the recorded dialogs, starts a fresh HomeActivity and returns the dialog that
 * start showed, or null. Saved preferences carry over between launches within one test, which is
 * what the rate dialog test relies on.
 */
package com.syrovio.studio.suit.nurses.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneza.BasePhotoViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private HomeActivity home;

    private AlertDialog launch() {
        // Reset first, so a dialog from an earlier launch is not taken for one shown by this
        // launch.
        ShadowAlertDialog.reset();
        home = Robolectric.setupActivity(HomeActivity.class);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void homeOpensCaptureAndGalleryAndShowsBanner() {
        launch();
        // The banner is the stub AdView, a TextView, so its text shows the ad unit id it was
        // given.
        assertEquals("Ad: YOUR_AD_ID", ((TextView) home.findViewById(R.id.adView)).getText().toString());
        home.findViewById(R.id.capture).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.gallery).performClick();
        assertEquals(GalleryViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnSecondAndFourthOfFiveLaunchesOrAfterTwelveHours() {
        // Traced: launch 1 shows no dialog and launch 2 shows one. Accepting it opens the store
        // page. Launch 3 shows none, launch 4 shows one, and launch 5 none again.
        assertNull(launch());
        launch().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper so the click's activity start is recorded before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        assertNull(launch());
        assertNotNull(launch());
        assertNull(launch());
        // Moves the stored time 43200 seconds, that is 12 hours, into the past; the value is in
        // seconds, hence the division by 1000.
        home.getSharedPreferences("rating", 0).edit().putLong("time", System.currentTimeMillis() / 1000 - 43200).commit();
        assertNotNull(launch());
    }

    private File picture(String name, long modified) throws IOException {
        // Storage must be mounted before writing, or the app's pictures directory is not
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set after the write, because writing the file would otherwise give it the current time.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void captureStepsSuitsTakesPhotoSavesItWithTheSuitAndOpensFolder() {
        // Without mounted storage the storage check shows a dialog; accepting it must finish the
        // screen.
        CaptureActivity unmounted = Robolectric.setupActivity(CaptureActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unmounted.isFinishing());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
        ImageView suit = capture.findViewById(R.id.suit);
        capture.findViewById(R.id.next).performClick();
        // One click moves from psuit1 to psuit2. Nineteen more, twenty in all, come back to
        // psuit1, so the list has 20 suits.
        assertEquals(R.drawable.psuit2, shadowOf(suit.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 19; i++) {
            capture.findViewById(R.id.next).performClick();
        }
        assertEquals(R.drawable.psuit1, shadowOf(suit.getDrawable()).getCreatedFromResId());

        capture.findViewById(R.id.camera).performClick();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled result with no data must leave the photo view empty.
        shadowOf(capture).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) capture.findViewById(R.id.photo)).getDrawable());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNotNull(((ImageView) capture.findViewById(R.id.photo)).getDrawable());
        capture.findViewById(R.id.save).performClick();
        File[] saved = capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved JPEG is as tall as the frame, because onSave sizes its bitmap from the frame.
        assertEquals(capture.findViewById(R.id.frame).getHeight(), jpeg.getHeight());

        capture.findViewById(R.id.folder).performClick();
        IntentForResult gallery = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(GalleryViewActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // 210 is the request code CaptureActivity's onFolder uses to open the gallery.
        assertEquals(210, gallery.requestCode);
    }

    @Test
    public void galleryListsPicturesNewestFirstAndOpensTheTappedOne() throws IOException {
        // Different modified times fix the expected order: b.jpg is newer, so it comes first.
        File older = picture("a.jpg", 1000000L);
        File newer = picture("b.jpg", 2000000L);
        ActivityController<GalleryViewActivity> controller = Robolectric.buildActivity(GalleryViewActivity.class).setup();
        GalleryViewActivity gallery = controller.get();
        GridView grid = gallery.findViewById(R.id.grid);
        assertEquals(newer, grid.getItemAtPosition(0));
        // Position 1 is the older file once the newest-first sort has run.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(older.getPath(), view.getStringExtra(BasePhotoViewerActivity.EXTRA_PATH));
        gallery.findViewById(R.id.camera).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // Stops the screen, adds a picture, then resumes it; onResume's reload must show all three
        // files with the newest first.
        controller.pause().stop();
        File latest = picture("c.jpg", 3000000L);
        controller.restart().resume();
        assertEquals(3, grid.getCount());
        assertEquals(latest, grid.getItemAtPosition(0));
    }

    @Test
    public void viewerShowsThePictureAndSharesItsContentUri() throws IOException {
        Intent intent = new Intent().putExtra(BasePhotoViewerActivity.EXTRA_PATH, picture("suit.jpg", 0).getPath());
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.photo)).getDrawable());
        viewer.findViewById(R.id.share).performClick();
        // The started intent is a wrapper; the real send intent is in its EXTRA_INTENT extra.
        Intent share = shadowOf(viewer).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the package's fileprovider authority under the pictures path,
        // not as a file path.
        assertEquals("content://com.syrovio.studio.suit.nurses.photo.fileprovider/pictures/suit.jpg", uri.toString());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
