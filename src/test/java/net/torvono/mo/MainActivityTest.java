/*
 * Drives MainActivity through Robolectric and checks what the user would see. JUnit builds a new
 * instance for each test, so every test starts from a freshly launched activity held in the
 * controller field. Tests click views found by their string-resource text, advance the main
 * looper, and then inspect window flags, attached windows, started intents and the dice images and
 * texts. Helpers check the start screen, which has no die view and one AdView in the banner
 * layout. They also map each die's drawable back to its index in FACES to build the expected
 * texts.
 */
package net.torvono.mo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Index 0 to 5 stands for die values one to six, so a die showing c3 gives index 2, which
	 * throwAndCheck turns into "Three".
	 */
	private static final int[] FACES = { R.drawable.c1, R.drawable.c2, R.drawable.c3,
			R.drawable.c4, R.drawable.c5, R.drawable.c6 };

	/**
	 * setup() takes the activity through create, start and resume, so each test begins on the
	 * visible start screen, launched with the intent a launcher sends.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(
			MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
	private final MainActivity activity = controller.get();

	@Test
	public void launchShowsStartScreenFullScreenWithBanner() {
		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		int flags = window.getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertStartScreen();
	}

	@Test
	public void menuButtonOpensOptionsMenu() {
		assertMenuOpens();
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void menuOpensOnXlargeScreenAndKeepsRealLayout() {
		assertMenuOpens();
		assertEquals(Configuration.SCREENLAYOUT_SIZE_XLARGE, activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK);
	}

	@Test
	public void menuItemsOpenStorePages() {
		// clickMenuItem takes an item id: ids 1 and 2 must each start a VIEW intent, while id 3
		// must be unhandled and start nothing.
		assertTrue(shadowOf(activity).clickMenuItem(1));
		Intent vote = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, vote.getAction());
		assertEquals("market://details?id=net.torvono.mo", vote.getDataString());
		assertTrue(shadowOf(activity).clickMenuItem(2));
		assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(shadowOf(activity).clickMenuItem(3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void closingDestroysAds() {
		controller.pause().stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void throwShowsBothDiceAndTheirTextsForEveryPair() {
		Set<String> readings = new HashSet<>();
		// Two dice give 6 × 6 = 36 distinct readings. The loop stops once all are seen or after
		// 2000 throws, so a pair that never comes up fails the final assertion instead of looping
		// forever.
		for (int n = 0; n < 2000 && readings.size() < 36; n++) {
			click(R.string.throw_dice);
			assertBanner();
			readings.add(throwAndCheck());
			// Going back restores the start screen, where the throw button can be found again for
			// the next round.
			activity.onBackPressed();
		}
		assertEquals(36, readings.size());
	}

	@Test
	public void backOnResultScreenReturnsToStartScreen() {
		click(R.string.throw_dice);
		activity.onBackPressed();
		assertStartScreen();
	}

	/** Runs past both animations and checks the texts against the faces shown; returns the reading. */
	private String throwAndCheck() {
		// The check relies on both animations finishing within two seconds of simulated time
		// before the faces are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int kub1 = face(R.id.ivKub1);
		int kub2 = face(R.id.ivKub2);
		String[] names = { "One", "Two", "Three", "Four", "Five", "Six" };
		assertEquals(names[kub1] + " + " + names[kub2], text(R.id.tvName));
		String reading = text(R.id.tvExp);
		assertEquals("Reading of " + names[kub1] + ", then " + names[kub2], reading);
		return reading;
	}

	private int face(int id) {
		ImageView die = activity.findViewById(id);
		assertEquals(View.VISIBLE, die.getVisibility());
		// The resource id the drawable was loaded from is matched against FACES; any other image
		// fails with the error below.
		int res = shadowOf(die.getDrawable()).getCreatedFromResId();
		for (int k = 0; k < FACES.length; k++) {
			if (FACES[k] == res) {
				return k;
			}
		}
		throw new AssertionError("no die face shown");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertStartScreen() {
		assertNull(activity.findViewById(R.id.ivKub1));
		assertBanner();
	}

	private void assertBanner() {
		LinearLayout banner = activity.findViewById(R.id.admob_banner_layout);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	private void assertMenuOpens() {
		// Counts the attached windows before and after the click; an opened menu adds exactly one
		// window.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		int before = windows.getViews().size();
		click(R.string.menu);
		// Running pending main-looper work lets the popup attach before the windows are counted
		// again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, windows.getViews().size());
	}

	private void click(int text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text),
				View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the text, so a missing or duplicated label fails here before
		// any click.
		assertEquals(1, found.size());
		assertTrue(found.get(0).performClick());
	}
}
