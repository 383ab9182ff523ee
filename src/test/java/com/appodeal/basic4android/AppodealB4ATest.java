/*
 * Tests drive AppodealB4A's static calls against the Appodeal class in com.appodeal.ads and check
 * which subs of Example.Main fire and in what order, or what the log records. setUp clears the
 * SDK's static int state and builds a fresh activity, so each test starts with nothing loaded. The
 * tests call idle() to run the tasks posted to the main Looper, because that is where full ads
 * finish loading. listener() reads the SDK's private listener array so the tests can send clicks.
 */
package com.appodeal.basic4android;

import static com.appodeal.basic4android.AppodealB4A.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppodealB4ATest {
	private BA ba;
	private List<String> events;

	@Before
	public void setUp() throws Exception {
		// The stand-in keeps its ads and settings in static fields: each test starts with none.
		for (Field field : Appodeal.class.getDeclaredFields()) {
			// Only the non-final ints are reset, so the final type constants keep their values;
			// the boolean logging flag carries over.
			if (field.getType() == int.class && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				field.setInt(null, 0);
			}
		}
		// A new activity per test; start registers all five listeners again, which replaces the
		// previous test's.
		ba = Example.start();
		events = ((Example.Main) ba.activity).events;
	}

	private static void idle() {
		// Runs every posted task, so each pending full ad loads and fires its Loaded event.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The listener the stand-in holds at that index, for a click, which only a person makes. */
	private static Object listener(int index) throws Exception {
		// Indexes follow the SDK's setters: 0 is interstitial, 2 is banner.
		Field listeners = Appodeal.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		return ((Object[]) listeners.get(null))[index];
	}

	@Test
	public void initializedTypesLoadAndShowAndClickAndOthersFailToLoad() throws Exception {
		initialize(ba, "key", INTERSTITIAL | BANNER_BOTTOM);
		idle();
		// Neither video type was initialized, so both fail at once; type 128 reaches both the
		// non-skippable and the rewarded listener, which gives three failure events.
		cache(ba, SKIPPABLE_VIDEO | REWARDED_VIDEO);
		// Interstitial comes first in the SDK's type order, so it plays and then queues its own
		// reload; banners stay loaded, so the two later banner shows both succeed.
		assertTrue(show(ba, BANNER_CENTER | INTERSTITIAL));
		assertTrue(show(ba, BANNER_CENTER));
		assertTrue(show(ba, BANNER));
		idle();
		((InterstitialCallbacks) listener(0)).onInterstitialClicked();
		((BannerCallbacks) listener(2)).onBannerClicked();
		assertEquals(asList("interstitialloaded", "bannerloaded", "skippablevideofailedtoload", "nonskippablevideofailedtoload",
				"rewardedvideofailedtoload", "interstitialshown", "interstitialclosed", "bannershown", "bannershown", "interstitialloaded",
				"interstitialclicked", "bannerclicked"), events);
	}

	@Test
	public void videosPlayThroughAndRewardedAndNonSkippableBothHear128() {
		setAutoCache(SKIPPABLE_VIDEO | NON_SKIPPABLE_VIDEO, false);
		initialize(ba, "key", SKIPPABLE_VIDEO | NON_SKIPPABLE_VIDEO);
		idle();
		// Autocache is off for both video types, so initialize loads neither of them.
		assertTrue(events.isEmpty());
		cache(ba, SKIPPABLE_VIDEO | REWARDED_VIDEO);
		idle();
		assertTrue(show(ba, SKIPPABLE_VIDEO));
		assertTrue(show(ba, REWARDED_VIDEO));
		// The rewarded video plays as type 128, so each step fires non-skippable then rewarded,
		// and only the rewarded Finished takes 10 and "coins".
		assertEquals(asList("skippablevideoloaded", "nonskippablevideoloaded", "rewardedvideoloaded",
				"skippablevideoshown", "skippablevideofinished", "skippablevideoclosed", "nonskippablevideoshown", "rewardedvideoshown",
				"nonskippablevideofinished", "rewardedvideofinished 10 coins", "nonskippablevideoclosed", "rewardedvideoclosed"), events);
	}

	@Test
	public void precacheAdIsAnnouncedWithTriggerBothAndPriceFloorWaitsForTheFullAd() {
		setAutoCache(INTERSTITIAL, false);
		initialize(ba, "key", INTERSTITIAL);
		setOnLoadedTriggerBoth(INTERSTITIAL, true);
		cache(ba, INTERSTITIAL);
		// With trigger-both on, the precache ad announces itself at once; the full ad is still a
		// posted task.
		assertEquals(asList("interstitialloaded"), events);
		assertTrue(isLoaded(ba, INTERSTITIAL));
		assertTrue(isPrecache(ba, INTERSTITIAL));
		assertFalse(isLoadedWithPriceFloor(ba, INTERSTITIAL));
		assertFalse(showWithPriceFloor(ba, INTERSTITIAL));
		idle();
		assertFalse(isPrecache(ba, INTERSTITIAL));
		assertTrue(showWithPriceFloor(ba, INTERSTITIAL));
		// Playing used up both ads, and autocache is off, so nothing reloads.
		assertFalse(show(ba, INTERSTITIAL));
	}

	@Test
	public void setLoggingSwitchesTheLogThatTheOtherCallsWrite() {
		setLogging(true);
		setTesting(true);
		confirm(INTERSTITIAL);
		hide(ba, BANNER);
		disableNetwork(ba, "net");
		disableNetworkForAdType(ba, "net", BANNER);
		disableLocationPermissionCheck("net");
		trackInAppPurchase(ba, 1.5, "USD");
		getVersion();
		setLogging(false);
		// Logging is off by now, so this call leaves no line and the expected string ends at
		// getVersion.
		setTesting(true);
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Appodeal"))
			log += item.msg.replace(ba.activity.toString(), "activity") + " ";
		assertEquals("setLogging[true] setTesting[true] confirm[1] hide[activity, 4] disableNetwork[activity, net] disableNetwork[activity, net, 4] "
				+ "disableLocationPermissionCheck[] trackInAppPurchase[activity, 1.5, USD] getVersion[] ", log);
	}
}
