/*
 * Runs a two-dice screen: a start layout, and a result layout that startDiv opens when a view is
 * clicked. startDiv rolls two values from 0 to 5 and shows a picture for each. It fades and
 * shrinks the pictures in one after the other, and only when both are done does fillExp write the
 * pair's names and a text picked from the pair. The admob helper is told about this activity once,
 * then loads a new banner each time a layout is set. Back returns from the result to the start
 * layout, or ends the process from the start layout.
 */
package net.torvono.mo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity extends Activity {

	private TextView mtvName;
	private TextView mtvExp;
	/**
	 * Scratch field shared by getImgSrc, getName and fillExp for resource ids and the combined
	 * index; its value between calls carries no meaning.
	 */
	private int i = 0;
	private ImageView mivKub1;
	private ImageView mivKub2;
	private Random r;
	private admob mAdmob;
	/**
	 * Tells onBackPressed which layout is showing.
	 */
	private boolean mMainView;
	/**
	 * Rolled values from 0 to 5, set in startDiv and read later by fillExp once the animations
	 * end.
	 */
	private int mKub1 = 0;
	private int mKub2 = 0;
	/**
	 * Kept as a field because the first picture's end listener starts it on the second picture.
	 */
	private AnimationSet animSet2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 and 2 must match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.vote)).setShortcut('5', 'x');
		menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.more_apps));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			String url = "market://details?id=net.torvono.mo";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		case 2:
			url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
			i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			break;
		default:
			// Returning false for other ids leaves them to the framework.
			return false;
		}
		return true;
	}

	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		// On screens whose size bits exceed LARGE, the configuration is reported as LARGE while
		// the superclass opens the menu, then the saved value is put back so the rest of the app
		// sees the real size.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// A window feature must be requested before any content view is set, and startApp sets one
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		r = new Random();
		mAdmob = new admob();
		// Must come before startApp, since startBannerAds uses the activity and context stored
		// here.
		mAdmob.loadActivity(this);
		MobileAds.initialize(this,
				getResources().getString(R.string.admob_appid));
		startApp();

	}

	private void startApp() {
		mMainView = true;
		setContentView(R.layout.activity_main);
		// Runs after setContentView because it looks up the banner container in the layout just
		// set.
		mAdmob.startBannerAds();
	}

	/**
	 * The View parameter lets a layout bind this as a click handler.
	 */
	public void startDiv(View v) {
		mMainView = false;
		setContentView(R.layout.final_layout);
		mAdmob.startBannerAds();
		// nextInt(6) yields 0 to 5, matching the six cases in getImgSrc and getName; for example 2
		// and 4 show c3 and c5.
		mKub1 = r.nextInt(6);
		mKub2 = r.nextInt(6);
		mivKub1 = findViewById(R.id.ivKub1);
		mivKub2 = findViewById(R.id.ivKub2);
		mivKub1.setImageResource(getImgSrc(mKub1));
		mivKub2.setImageResource(getImgSrc(mKub2));
		mtvName = findViewById(R.id.tvName);
		mtvExp = findViewById(R.id.tvExp);

		// KUB 1
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		// Shrinks from twice the size to normal size while the alpha goes from 0 to 1; the set's
		// 500 ms duration applies to both, after a 500 ms start offset.
		Animation scaleAnim = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		AnimationSet animSet = new AnimationSet(true);
		// Keeps the first picture in its final state after the animation ends.
		animSet.setFillAfter(true);
		animSet.setDuration(500);
		animSet.addAnimation(anim);
		animSet.addAnimation(scaleAnim);
		animSet.setStartOffset(500);
		mivKub1.startAnimation(animSet);
		animSet.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Showing the picture here makes it appear only once its fade-in begins.
				mivKub1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end fires after startDiv has returned, so animSet2, built below, is already
				// assigned when this runs.
				mivKub2.startAnimation(animSet2);
			}
		});

		// KUB 2
		AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
		Animation scaleAnim2 = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		animSet2 = new AnimationSet(true);
		animSet2.setDuration(500);
		animSet2.addAnimation(anim2);
		animSet2.addAnimation(scaleAnim2);
		animSet2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Keeps the enlarged second picture drawn above the first while it shrinks.
				mivKub2.bringToFront();
				mivKub2.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Texts are filled only after both pictures have finished animating.
				fillExp();
			}
		});

	}

	/**
	 * Maps 0 to 5 onto c1 to c6; any other value falls back to c1.
	 */
	private int getImgSrc(int kub) {
		switch (kub) {
		case 0:
			i = R.drawable.c1;
			break;
		case 1:
			i = R.drawable.c2;
			break;
		case 2:
			i = R.drawable.c3;
			break;
		case 3:
			i = R.drawable.c4;
			break;
		case 4:
			i = R.drawable.c5;
			break;
		case 5:
			i = R.drawable.c6;
			break;
		default:
			i = R.drawable.c1;
			break;
		}
		return i;
	}

	private void fillExp() {

		String str = getResources().getString(getName(mKub1));
		str = str + " + ";
		str = str + getResources().getString(getName(mKub2));
		mtvName.setText(str);
		
		// Tens digit is the first value and units digit the second; for example 3 and 1 give 31,
		// which selects c0402.
		i = mKub1 * 10 + mKub2;
		
		switch (i){
		case 0: str = getResources().getString(R.string.c0101); break;
		case 1: str = getResources().getString(R.string.c0102); break;
		case 2: str = getResources().getString(R.string.c0103); break;
		case 3: str = getResources().getString(R.string.c0104); break;
		case 4: str = getResources().getString(R.string.c0105); break;
		case 5: str = getResources().getString(R.string.c0106); break;
			
		case 10: str = getResources().getString(R.string.c0201); break;
		case 11: str = getResources().getString(R.string.c0202); break;
		case 12: str = getResources().getString(R.string.c0203); break;
		case 13: str = getResources().getString(R.string.c0204); break;
		case 14: str = getResources().getString(R.string.c0205); break;
		case 15: str = getResources().getString(R.string.c0206); break;

		case 20: str = getResources().getString(R.string.c0301); break;
		case 21: str = getResources().getString(R.string.c0302); break;
		case 22: str = getResources().getString(R.string.c0303); break;
		case 23: str = getResources().getString(R.string.c0304); break;
		case 24: str = getResources().getString(R.string.c0305); break;
		case 25: str = getResources().getString(R.string.c0306); break;
			
		case 30: str = getResources().getString(R.string.c0401); break;
		case 31: str = getResources().getString(R.string.c0402); break;
		case 32: str = getResources().getString(R.string.c0403); break;
		case 33: str = getResources().getString(R.string.c0404); break;
		case 34: str = getResources().getString(R.string.c0405); break;
		case 35: str = getResources().getString(R.string.c0406); break;

		case 40: str = getResources().getString(R.string.c0501); break;
		case 41: str = getResources().getString(R.string.c0502); break;
		case 42: str = getResources().getString(R.string.c0503); break;
		case 43: str = getResources().getString(R.string.c0504); break;
		case 44: str = getResources().getString(R.string.c0505); break;
		case 45: str = getResources().getString(R.string.c0506); break;
			
		case 50: str = getResources().getString(R.string.c0601); break;
		case 51: str = getResources().getString(R.string.c0602); break;
		case 52: str = getResources().getString(R.string.c0603); break;
		case 53: str = getResources().getString(R.string.c0604); break;
		case 54: str = getResources().getString(R.string.c0605); break;
		case 55: str = getResources().getString(R.string.c0606); break;
			
		// Any index outside the 36 cases falls back to the first text.
		default: str = getResources().getString(R.string.c0101);
		}
		mtvExp.setText(str);
	}

	/**
	 * Same mapping as getImgSrc, but to name strings.
	 */
	private int getName(int kub) {
		switch (kub) {
		case 0:
			i = R.string.c01;
			break;
		case 1:
			i = R.string.c02;
			break;
		case 2:
			i = R.string.c03;
			break;
		case 3:
			i = R.string.c04;
			break;
		case 4:
			i = R.string.c05;
			break;
		case 5:
			i = R.string.c06;
			break;
		default:
			i = R.string.c01;
			break;
		}
		return i;
	}

	public void runMenu(View v) {
		// Lets a clicked view open the menu through the override above, including its screen-size
		// handling.
		openOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		if (!mMainView) {
			// From the result layout, Back rebuilds the start layout and its banner instead of
			// leaving.
			startApp();
		} else {
			System.exit(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases whichever ad views the helper still holds.
		mAdmob.DestroyADS();
	}

}
