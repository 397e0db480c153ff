// Stand-in for the Google Mobile Ads SDK's native express view (see MobileAds.java): the app
// declares one but never creates it.
package com.google.android.gms.ads;

public class NativeExpressAdView {
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
