// Stand-in for the Google Mobile Ads full-screen ad (the ads SDK is not served here): it loads
// and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
