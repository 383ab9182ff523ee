/*
 * Exposes the Appodeal ad SDK to a Basic4android app as static methods, and turns the SDK's ad
 * callbacks into B4A events. Most methods pass their arguments straight to the matching Appodeal
 * call, adding the activity or context taken from the BA object. Each set...Callbacks method
 * registers a listener built by a private factory. When the SDK fires a callback, that listener
 * builds an event name from the prefix stored by setEventHandler and raises it through the
 * captured BA. setEventHandler must run before any callback fires, since every handler lowercases
 * that prefix.
 */
package com.appodeal.basic4android;

import anywheresoftware.b4a.BA;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;

@BA.ShortName("AppodealB4A")
@BA.Author("Appodeal")
@BA.Version(1.14f)
@BA.ActivityObject
public class AppodealB4A {
 	/**
 	 * Prefix for every raised event name, shared by all listeners. It is read each time an event
 	 * fires rather than when the listener is built, so a later setEventHandler call renames future
 	 * events without re-registering callbacks. It stays null until setEventHandler runs, and a
 	 * callback before then throws on toLowerCase.
 	 */
 	private static String mEventName;
	/**
	 * Ad type flags passed as adTypes to the SDK calls below. The values other than NONE are
	 * powers of two, so types can be combined with bitwise OR; for example INTERSTITIAL |
	 * BANNER_BOTTOM gives 1 | 8 = 9.
	 */
	public static int NONE = 0;
	public static int INTERSTITIAL = 1;
	public static int SKIPPABLE_VIDEO = 2;
	public static int BANNER = 4;
	public static int BANNER_BOTTOM = 8;
	public static int BANNER_TOP = 16;
	public static int BANNER_CENTER = 32;
	public static int REWARDED_VIDEO = 128;
	public static int NON_SKIPPABLE_VIDEO = 128;

	/**
	 * Passes ba.activity, so it must be called with a BA that has an activity attached; adTypes
	 * selects which formats the SDK prepares.
	 */
	public static void initialize(final BA ba, String appKey, int adTypes) {
		Appodeal.initialize(ba.activity, appKey, adTypes);
	}

	/**
	 * Each call builds a new listener bound to this ba and hands it to the SDK, so events are
	 * raised on the module whose BA was passed here.
	 */
	public static void setInterstitialCallbacks(final BA ba){
		Appodeal.setInterstitialCallbacks(getInterstitialListener(ba));
	}
	
	public static void setSkippableVideoCallbacks(final BA ba){
		Appodeal.setSkippableVideoCallbacks(getSkippableVideoListener(ba));
	}

	public static void setNonSkippableVideoCallbacks(final BA ba){
		Appodeal.setNonSkippableVideoCallbacks(getNonSkippableVideoListener(ba));
	}

	public static void setBannerCallbacks(final BA ba){
		Appodeal.setBannerCallbacks(getBannerListener(ba));
	}
	
	public static void setRewardedVideoCallbacks(final BA ba){
		Appodeal.setRewardedVideoCallbacks(getRewardedVideoListener(ba));
	}
	
	public static void confirm(int adTypes){
		Appodeal.confirm(adTypes);
	}
	
	/**
	 * Returns the SDK's boolean result unchanged. Showing needs the activity, whereas isLoaded and
	 * isPrecache below take a BA but pass only adTypes.
	 */
	public static boolean show(BA ba, int adTypes) {
		return Appodeal.show(ba.activity, adTypes);
	}

	public static void hide(BA ba, int adTypes) {
		Appodeal.hide(ba.activity, adTypes);
	}
	
	public static boolean showWithPriceFloor(BA ba, int adTypes) {
		return Appodeal.showWithPriceFloor(ba.activity, adTypes);
	}

	public static boolean isLoaded(BA ba, int adTypes) {
		return Appodeal.isLoaded(adTypes);
	}
	
	public static boolean isPrecache(final BA ba, int adTypes) {
		return Appodeal.isPrecache(adTypes);
	}

	public static boolean isLoadedWithPriceFloor(final BA ba, int adTypes) {
		return Appodeal.isLoadedWithPriceFloor(adTypes);
	}
	
	public static void cache(BA ba, int adTypes) {
		Appodeal.cache(ba.activity, adTypes);
	}

	public static void setAutoCache(int adTypes, boolean autoCache) {
		Appodeal.setAutoCache(adTypes, autoCache);
	}

	public static void setOnLoadedTriggerBoth(int adTypes, boolean onLoadedTriggerBoth) {
		Appodeal.setOnLoadedTriggerBoth(adTypes, onLoadedTriggerBoth);
	}

	public static void disableNetwork(final BA ba, String network) {
		Appodeal.disableNetwork(ba.context, network);
	}

	public static void disableNetworkForAdType(final BA ba, String network, int adTypes) {
		Appodeal.disableNetwork(ba.context, network, adTypes);
	}
	
	public static void disableLocationPermissionCheck(String network) {
		Appodeal.disableLocationPermissionCheck();
	}
	
	public static void setTesting(boolean test) {
		Appodeal.setTesting(test);
	}

	public static void setLogging(boolean logging) {
		Appodeal.setLogging(logging);
	}
	
	public static String getVersion() {
		return Appodeal.getVersion();
	}

	/**
	 * Only stores the prefix and does not use the ba argument; events still go to whichever BA was
	 * given to the set...Callbacks calls.
	 */
	public static void setEventHandler(BA ba, String eventName) {
		mEventName = eventName;
	}
	
	public static void trackInAppPurchase(BA ba, double amount, String currency) {
		Appodeal.trackInAppPurchase(ba.context, amount, currency);
	}

	/**
	 * Builds the interstitial listener. Each handler forms "<prefix>_<event>" in lower case and
	 * raises it with no arguments, passing the listener itself as sender; for example, a prefix
	 * "Ads" yields "ads_interstitialclicked".
	 */
	private static InterstitialCallbacks getInterstitialListener(final BA ba) { 
		return new InterstitialCallbacks() {
			@Override
			public void onInterstitialClicked()
			{
				// The whole name, prefix included, is lowercased on every event, so a prefix of
				// "MyAds" or "myads" produces the same event name.
				String eventName = mEventName.toLowerCase(BA.cul) + "_interstitialclicked";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onInterstitialClosed()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_interstitialclosed";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onInterstitialFailedToLoad()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_interstitialfailedtoload";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onInterstitialLoaded(boolean isPrecache)
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_interstitialloaded";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onInterstitialShown()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_interstitialshown";
				ba.raiseEvent(this, eventName);
			}
		};
	}

	/**
	 * Follows the interstitial pattern with the nonskippablevideo event names: closed,
	 * failedtoload, finished, loaded and shown.
	 */
	private static NonSkippableVideoCallbacks getNonSkippableVideoListener(final BA ba) { 
		return new NonSkippableVideoCallbacks() {
			@Override
			public void onNonSkippableVideoClosed()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_nonskippablevideoclosed";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onNonSkippableVideoFailedToLoad()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_nonskippablevideofailedtoload";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onNonSkippableVideoFinished()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_nonskippablevideofinished";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onNonSkippableVideoLoaded()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_nonskippablevideoloaded";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onNonSkippableVideoShown()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_nonskippablevideoshown";
				ba.raiseEvent(this, eventName);
			}
		};
	}

	/**
	 * Follows the same pattern for skippable video, raising for example
	 * "ads_skippablevideofinished" for the prefix "Ads".
	 */
	private static SkippableVideoCallbacks getSkippableVideoListener(final BA ba) { 
		return new SkippableVideoCallbacks() {
			@Override
			public void onSkippableVideoClosed()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_skippablevideoclosed";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onSkippableVideoFailedToLoad()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_skippablevideofailedtoload";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onSkippableVideoFinished()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_skippablevideofinished";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onSkippableVideoLoaded()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_skippablevideoloaded";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onSkippableVideoShown()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_skippablevideoshown";
				ba.raiseEvent(this, eventName);
			}
		};
	}

	/**
	 * Banner listener with four events (clicked, failedtoload, loaded and shown), each raised
	 * without arguments.
	 */
	private static BannerCallbacks getBannerListener(final BA ba) {
		return new BannerCallbacks(){
			@Override
			public void onBannerClicked()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_bannerclicked";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onBannerFailedToLoad(){
				String eventName = mEventName.toLowerCase(BA.cul) + "_bannerfailedtoload";
				ba.raiseEvent(this, eventName);
			}


			@Override
			public void onBannerLoaded()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_bannerloaded";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onBannerShown()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_bannershown";
				ba.raiseEvent(this, eventName);
			}

		};
	}

	/**
	 * Rewarded video listener; only the finished event passes arguments, and the others raise the
	 * name alone.
	 */
	private static RewardedVideoCallbacks getRewardedVideoListener(final BA ba) {
		return new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoClosed()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_rewardedvideoclosed";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onRewardedVideoFailedToLoad()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_rewardedvideofailedtoload";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onRewardedVideoFinished(int amount, String name)
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_rewardedvideofinished";
				// Raises the event with the reward amount and name as two arguments. Concatenating
				// with "" turns a null name into the text "null", so the B4A handler always
				// receives a String.
				ba.raiseEvent(this, eventName, amount, "" + name);
			}

			@Override
			public void onRewardedVideoLoaded()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_rewardedvideoloaded";
				ba.raiseEvent(this, eventName);
			}

			@Override
			public void onRewardedVideoShown()
			{
				String eventName = mEventName.toLowerCase(BA.cul) + "_rewardedvideoshown";
				ba.raiseEvent(this, eventName);
			}

		};
	}
}
