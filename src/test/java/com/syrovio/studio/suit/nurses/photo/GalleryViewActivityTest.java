package com.syrovio.studio.suit.nurses.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalneza.BasePhotoViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The gallery and the viewer that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewActivityTest {

    private File picture(String name, long modified) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void listsPicturesNewestFirstAndOpensTheTappedOne() throws IOException {
        File older = picture("a.jpg", 1000000L);
        File newer = picture("b.jpg", 2000000L);
        ActivityController<GalleryViewActivity> controller = Robolectric.buildActivity(GalleryViewActivity.class).setup();
        GalleryViewActivity gallery = controller.get();
        GridView grid = gallery.findViewById(R.id.grid);
        assertEquals(newer, grid.getItemAtPosition(0));
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(older.getPath(), view.getStringExtra(BasePhotoViewerActivity.EXTRA_PATH));
        gallery.findViewById(R.id.camera).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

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
        Intent share = shadowOf(viewer).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.syrovio.studio.suit.nurses.photo.fileprovider/pictures/suit.jpg", uri.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
