// Stand-in for the Chartboost SDK's delegate: the callbacks that ChartBoostPlugin overrides and
// that the Chartboost stand-in calls.
package com.chartboost.sdk;

public interface ChartboostDelegate
{
	boolean shouldRequestInterstitial( String location );
	boolean shouldDisplayInterstitial( String location );
	void didCacheInterstitial( String location );
	void didShowInterstitial( String location );
	void didFailToLoadInterstitial( String location );
	void didClickInterstitial( String location );
	void didCloseInterstitial( String location );
	void didDismissInterstitial( String location );

	boolean shouldRequestMoreApps();
	boolean shouldDisplayMoreApps();
	void didCacheMoreApps();
	void didShowMoreApps();
	void didFailToLoadMoreApps();
}
