/*
 * Base for the home screen, which starts the capture or gallery screen from intents the subclass
 * supplies. It also sets the banner's ad unit id from getAdId. It calls CommonUtils.launchedApp on
 * each create; the tests count that call as one app launch when checking the rate dialog.
 */
package com.dalneza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneza.utils.CommonUtils;
import com.google.android.gms.ads.AdView;

/** Home screen: opens the capture screen or the gallery, and shows the ad banner. */
public abstract class BaseHomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AdView adView = findViewById(R.id.adView);
        // The id comes from the subclass; the tests expect the banner to read "Ad: YOUR_AD_ID".
        adView.setAdUnitId(getAdId());
        CommonUtils.launchedApp(this);
    }

    /** capture button */
    public void onCapture(View view) {
        startActivity(getCaptureIntent());
    }

    /** gallery button */
    public void onGallery(View view) {
        startActivity(getGalleryIntent());
    }

    /** @return Intent that opens the capture screen */
    public abstract Intent getCaptureIntent();

    /** @return Intent that opens the gallery */
    public abstract Intent getGalleryIntent();

    /** @return ad unit id of the banner */
    public abstract String getAdId();
}
