/*
 * Stand-in for the mobile ad service, which is not served here and is not rebuilt: there is no ad
 * network, so nothing is ever loaded or shown. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** The banner: a plain view that stays empty. Each call it is passed is logged under "AdView". */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd: no ad network, the banner stays empty");
    }

    /** No banner ever loads or opens here, so the listener is never called. */
    public void setAdListener(AdListener adListener) {
    }

    public void pause() {
        Log.i("AdView", "pause");
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
