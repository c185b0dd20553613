/*
 * Stand-in for the mobile ad service, which is not served here and is not rebuilt: there is no ad
 * network, so nothing is ever loaded or shown. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Nothing to start: there is no ad network. */
    public static void initialize(Context context) {
    }
}
