/*
 * Stand-in for the mobile ad service, which is not served here and is not rebuilt: there is no ad
 * network, so nothing is ever loaded or shown. See README.md.
 */
package com.google.android.gms.ads;

/** Events of an ad shown full screen. */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
