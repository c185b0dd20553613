/*
 * Stand-in for the mobile ad service, which is not served here and is not rebuilt: there is no ad
 * network, so nothing is ever loaded or shown. See README.md.
 */
package com.google.android.gms.ads;

/** Banner events. No banner ever loads here, so the stand-in itself never calls it. */
public abstract class AdListener {
    public void onAdOpened() {
    }
}
