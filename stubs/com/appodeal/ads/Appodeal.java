/*
 * Stand-in for the ad SDK, which a B4A app brings: only what AppodealB4A calls, with no network and
 * no real ads. A precache ad loads at once, the full ad by a task posted to the main Looper.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

public class Appodeal {
	/** Each ad type as the bits that name it; rewarded and non-skippable video share 128. */
	private static final int INTERSTITIAL = 1, SKIPPABLE_VIDEO = 2, BANNER = 4 | 8 | 16 | 32, VIDEO = 128;
	private static final int[] TYPES = {INTERSTITIAL, SKIPPABLE_VIDEO, BANNER, VIDEO};

	private static int initialized, noAutoCache, triggerBoth, precacheAds, fullAds;
	private static boolean logging;
	/** The listeners set, each beside its interface and the type it hears. */
	private static final Object[] listeners = new Object[5];
	private static final Class<?>[] INTERFACES = {InterstitialCallbacks.class, SkippableVideoCallbacks.class, BannerCallbacks.class,
			NonSkippableVideoCallbacks.class, RewardedVideoCallbacks.class};
	private static final int[] LISTENER_TYPES = {INTERSTITIAL, SKIPPABLE_VIDEO, BANNER, VIDEO, VIDEO};

	public static void initialize(Activity activity, String appKey, int adTypes) {
		log("initialize", activity, appKey, adTypes);
		initialized = adTypes;
		load(adTypes, true);
	}

	public static void cache(Activity activity, int adTypes) {
		log("cache", activity, adTypes);
		load(adTypes, false);
	}

	public static void setAutoCache(int adTypes, boolean autoCache) {
		log("setAutoCache", adTypes, autoCache);
		noAutoCache = autoCache ? noAutoCache & ~adTypes : noAutoCache | adTypes;
	}

	public static void setOnLoadedTriggerBoth(int adTypes, boolean onLoadedTriggerBoth) {
		log("setOnLoadedTriggerBoth", adTypes, onLoadedTriggerBoth);
		triggerBoth = onLoadedTriggerBoth ? triggerBoth | adTypes : triggerBoth & ~adTypes;
	}

	public static boolean isLoaded(int adTypes) {
		log("isLoaded", adTypes);
		return ((precacheAds | fullAds) & adTypes) != 0;
	}

	public static boolean isLoadedWithPriceFloor(int adTypes) {
		log("isLoadedWithPriceFloor", adTypes);
		return (fullAds & adTypes) != 0;
	}

	public static boolean isPrecache(int adTypes) {
		log("isPrecache", adTypes);
		return (precacheAds & adTypes) != 0 && (fullAds & adTypes) == 0;
	}

	public static boolean show(Activity activity, int adTypes) {
		log("show", activity, adTypes);
		return play(adTypes, precacheAds | fullAds);
	}

	public static boolean showWithPriceFloor(Activity activity, int adTypes) {
		log("showWithPriceFloor", activity, adTypes);
		return play(adTypes, fullAds);
	}

	public static void hide(Activity activity, int adTypes) {
		log("hide", activity, adTypes);
	}

	public static void confirm(int adTypes) {
		log("confirm", adTypes);
	}

	public static void disableNetwork(Context context, String network) {
		log("disableNetwork", context, network);
	}

	public static void disableNetwork(Context context, String network, int adTypes) {
		log("disableNetwork", context, network, adTypes);
	}

	public static void disableLocationPermissionCheck() {
		log("disableLocationPermissionCheck");
	}

	public static void setTesting(boolean testing) {
		log("setTesting", testing);
	}

	public static void setLogging(boolean logging) {
		Appodeal.logging = logging;
		log("setLogging", logging);
	}

	public static String getVersion() {
		log("getVersion");
		return "stand-in 1.0";
	}

	public static void trackInAppPurchase(Context context, double amount, String currency) {
		log("trackInAppPurchase", context, amount, currency);
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		log("setInterstitialCallbacks", callbacks);
		listeners[0] = callbacks;
	}

	public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
		log("setSkippableVideoCallbacks", callbacks);
		listeners[1] = callbacks;
	}

	public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {
		log("setNonSkippableVideoCallbacks", callbacks);
		listeners[3] = callbacks;
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks) {
		log("setBannerCallbacks", callbacks);
		listeners[2] = callbacks;
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
		log("setRewardedVideoCallbacks", callbacks);
		listeners[4] = callbacks;
	}

	private static void log(String call, Object... args) {
		if (logging)
			Log.d("Appodeal", call + Arrays.toString(args));
	}

	/** A type that initialize did not name fails to load; autoCache skips the types it is off for. */
	private static void load(int adTypes, boolean autoCache) {
		for (final int type : TYPES) {
			if ((adTypes & type) == 0 || autoCache && (noAutoCache & type) != 0)
				continue;
			if ((initialized & type) == 0) {
				fire(type, "FailedToLoad");
				continue;
			}
			precacheAds |= type;
			if ((triggerBoth & type) != 0)
				fire(type, "Loaded", true);
			new Handler(Looper.getMainLooper()).post(() -> {
				fullAds |= type;
				fire(type, "Loaded", false);
			});
		}
	}

	/** Plays the first requested type with an ad among those waiting; banners are not used up. */
	private static boolean play(int adTypes, int waiting) {
		for (int type : TYPES) {
			if ((adTypes & waiting & type) == 0)
				continue;
			fire(type, "Shown");
			fire(type, "Finished", 10, "coins"); // a fixed test reward
			fire(type, "Closed");
			if (type != BANNER) {
				precacheAds &= ~type;
				fullAds &= ~type;
				load(type, true);
			}
			return true;
		}
		return false;
	}

	/**
	 * Calls the callback named for the event on each listener set for the type, where its
	 * interface has one; args go only to a callback that takes arguments.
	 */
	private static void fire(int type, String event, Object... args) {
		for (int i = 0; i < listeners.length; i++) {
			if (LISTENER_TYPES[i] != type || listeners[i] == null)
				continue;
			for (Method callback : INTERFACES[i].getMethods()) {
				if (!callback.getName().endsWith(event))
					continue;
				try {
					callback.invoke(listeners[i], callback.getParameterCount() == 0 ? new Object[0] : args);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
