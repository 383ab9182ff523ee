/*
 * Acts as a B4A app: Main has one _ads_ sub per SDK callback, and each sub records the event it
 * received. start builds the activity and registers it for every listener type, and the tests
 * reuse it. run prints each call's result and the event lines for a single pass through
 * initialize, idle, show and hide.
 */
package com.appodeal.basic4android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the part of a B4A app, which can't run here: mvn -q test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/** A B4A activity module with event subs for the prefix "Ads": each prints what it receives. */
	public static class Main extends Activity {
		/**
		 * The tests read this list to check which events arrived and in what order.
		 */
		final List<String> events = new ArrayList<>();

		/** Keeps and prints the name of the sub that calls it, less "_ads_", and what it received. */
		void got(Object... params) {
			// Frame 1 is the calling sub; "_ads_bannershown" with its first five characters cut
			// gives "bannershown".
			String event = new Throwable().getStackTrace()[1].getMethodName().substring(5);
			for (Object param : params)
				event += " " + param;
			events.add(event);
			System.out.println("event: " + event);
		}

		public void _ads_interstitialloaded() { got(); }
		public void _ads_interstitialfailedtoload() { got(); }
		public void _ads_interstitialshown() { got(); }
		public void _ads_interstitialclicked() { got(); }
		public void _ads_interstitialclosed() { got(); }
		public void _ads_skippablevideoloaded() { got(); }
		public void _ads_skippablevideofailedtoload() { got(); }
		public void _ads_skippablevideoshown() { got(); }
		public void _ads_skippablevideofinished() { got(); }
		public void _ads_skippablevideoclosed() { got(); }
		public void _ads_nonskippablevideoloaded() { got(); }
		public void _ads_nonskippablevideofailedtoload() { got(); }
		public void _ads_nonskippablevideoshown() { got(); }
		public void _ads_nonskippablevideofinished() { got(); }
		public void _ads_nonskippablevideoclosed() { got(); }
		public void _ads_bannerloaded() { got(); }
		public void _ads_bannerfailedtoload() { got(); }
		public void _ads_bannershown() { got(); }
		public void _ads_bannerclicked() { got(); }
		public void _ads_rewardedvideoloaded() { got(); }
		public void _ads_rewardedvideofailedtoload() { got(); }
		public void _ads_rewardedvideoshown() { got(); }
		/**
		 * The arguments are added to the name, which gives "rewardedvideofinished 10 coins".
		 */
		public void _ads_rewardedvideofinished(int amount, String name) { got(amount, name); }
		public void _ads_rewardedvideoclosed() { got(); }
	}

	/** Starts the activity with its BA and hands the ad events to its subs, as a B4A app does. */
	static BA start() {
		// setup takes the activity through create, start and resume before ads use it.
		BA ba = new BA(Robolectric.buildActivity(Main.class).setup().get());
		AppodealB4A.setEventHandler(ba, "Ads");
		// The SDK skips any type with no listener, so a type whose listener is left out here would
		// reach no sub.
		AppodealB4A.setInterstitialCallbacks(ba);
		AppodealB4A.setSkippableVideoCallbacks(ba);
		AppodealB4A.setNonSkippableVideoCallbacks(ba);
		AppodealB4A.setBannerCallbacks(ba);
		AppodealB4A.setRewardedVideoCallbacks(ba);
		return ba;
	}

	@Test
	public void run() {
		// Sends Log.d output, including the SDK's call log, to the console.
		ShadowLog.stream = System.out;
		// Set before start, so the listener registrations are logged too.
		AppodealB4A.setLogging(true);
		BA ba = start();
		AppodealB4A.initialize(ba, "example-app-key", AppodealB4A.INTERSTITIAL | AppodealB4A.BANNER_BOTTOM | AppodealB4A.REWARDED_VIDEO);
		// Asked before idle, when the interstitial has its precache ad but the full ad is still
		// queued.
		System.out.println("isPrecache: " + AppodealB4A.isPrecache(ba, AppodealB4A.INTERSTITIAL));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("isLoadedWithPriceFloor: " + AppodealB4A.isLoadedWithPriceFloor(ba, AppodealB4A.INTERSTITIAL));
		System.out.println("show: " + AppodealB4A.show(ba, AppodealB4A.INTERSTITIAL));
		// Rewarded video plays as type 128, so the non-skippable subs print alongside the rewarded
		// ones.
		System.out.println("show: " + AppodealB4A.show(ba, AppodealB4A.REWARDED_VIDEO));
		System.out.println("show: " + AppodealB4A.show(ba, AppodealB4A.BANNER_BOTTOM));
		AppodealB4A.hide(ba, AppodealB4A.BANNER_BOTTOM);
		// Skippable video was not named in initialize, so nothing loaded and this prints false.
		System.out.println("isLoaded: " + AppodealB4A.isLoaded(ba, AppodealB4A.SKIPPABLE_VIDEO));
		System.out.println("getVersion: " + AppodealB4A.getVersion());
	}
}
