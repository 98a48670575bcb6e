/*
 * Concrete photo viewer screen that relies entirely on the base class.
 */
package com.syrovio.studio.suit.nurses.photo;

import com.dalneza.BasePhotoViewerActivity;

public class PhotoViewerActivity extends BasePhotoViewerActivity {
}
