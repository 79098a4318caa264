/*
 * Stand-in for Google Play Services' AdMobAdapter (not served by any registry here): only the
 * class that names the AdMob network's extras in an AdRequest.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
