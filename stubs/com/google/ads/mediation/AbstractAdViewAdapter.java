package com.google.ads.mediation;

/**
 * Stand-in for Google Mobile Ads' mediation adapter of the AdMob network. No mediation runs here;
 * the bundled callbacks only name the type.
 */
public abstract class AbstractAdViewAdapter {
}
