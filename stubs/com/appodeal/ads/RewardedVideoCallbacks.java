/* Stand-in for the ad SDK's listener of this name. */
package com.appodeal.ads;

public interface RewardedVideoCallbacks {
	void onRewardedVideoLoaded();
	void onRewardedVideoFailedToLoad();
	void onRewardedVideoShown();
	void onRewardedVideoFinished(int amount, String name);
	void onRewardedVideoClosed();
}
