/*
 * Stand-in for the mobile ad service, which is not served here and is not rebuilt: there is no ad
 * network, so nothing is ever loaded or shown. See README.md.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
