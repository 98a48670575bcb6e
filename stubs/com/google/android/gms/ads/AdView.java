/*
 * Stand-in for the outside ad service's banner, which is not served here: it shows the ad unit
 * it was given and loads no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** set the ad unit this banner shows */
    public void setAdUnitId(String adUnitId) {
        // Only shows the id as text; the real banner shows no such text.
        setText("Ad: " + adUnitId);
    }
}
