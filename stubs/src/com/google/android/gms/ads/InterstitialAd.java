/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the app only declares fields
 * of this type, so it holds nothing and shows no ad.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
