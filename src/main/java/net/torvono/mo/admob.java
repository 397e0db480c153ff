package net.torvono.mo;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Loads banner ads into the current layout. loadActivity must run first, because every other method
 * uses the activity and context it stores.
 */
public class admob {
	private Activity mActivity;
	private Context mContext;
	private AdView adView;
	private LinearLayout mLayout;
	private NativeExpressAdView adViewNative;

	protected void loadActivity(Activity activity) {
		mActivity = activity;
		mContext = activity.getApplicationContext();
	}

	public void startBannerAds() {
		boolean bError = false;
		// Creating a WebView and clearing its cache acts as a probe. If WebView is missing or
		// fails, any Throwable skips ad loading instead of crashing.
		try {
			WebViewDatabase webViewDB = WebViewDatabase.getInstance(mContext);
			if (webViewDB == null) {
				bError = true;
			}
			WebView webview = new WebView(mContext);
			webview.clearCache(true);
			webview.destroy();
		} catch (Throwable e) {
			bError = true;
		}
		if (!bError) {
			try {
				// Needs a LinearLayout with this id in the content view set at call time. Without
				// it, addView fails and the error is swallowed.
				mLayout = mActivity
						.findViewById(R.id.admob_banner_layout);
				// The previous banner went with the old layout, so it is released before it is
				// replaced.
				if (adView != null)
					adView.destroy();
				adView = new AdView(mContext);
				adView.setAdUnitId(mContext
						.getResources().getString(R.string.admob_banner));
				adView.setAdSize(AdSize.BANNER);

				mLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

			} catch (Throwable e) {
			}
		}
	}

	public void startNativeAds() {
		// Check that WebView is usable and clear its cache
		boolean bError = false;
		try {
			WebViewDatabase webViewDB = WebViewDatabase.getInstance(mContext);
			if (webViewDB == null) {
				bError = true;
			}
			WebView webview = new WebView(mContext);
			webview.clearCache(true);
			webview.destroy();
		} catch (Throwable e) {
			bError = true;
		}
		if (!bError) {
			try {
				AdRequest request = new AdRequest.Builder().build();
				adViewNative.loadAd(request);
			} catch (Throwable e) {
			}
		}
	}

	public void DestroyADS() {
		// Either view may never have been created, hence the null checks.
		if (adView != null)
			adView.destroy();
		if (adViewNative != null)
			adViewNative.destroy();
	}
}
