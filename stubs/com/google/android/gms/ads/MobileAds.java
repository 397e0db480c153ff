// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app
// calls and nothing more. It reaches no network and shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
	}
}
