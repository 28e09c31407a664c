package com.google.android.gms.ads;

/** Stand-in for the ad service's listener, which is not served here: callbacks do nothing. */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
