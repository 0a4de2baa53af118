// Stand-in for the Chartboost ad SDK: the ad service is not rebuilt and no ad is fetched or drawn.
// A cached location counts as an ad ready to show; showing uses it up, and showing with none
// cached fails to load. Clicks, closes and dismissals come from a person, so nothing here makes them.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
	private static final String DEFAULT_LOCATION = "Default";
	private static Chartboost sharedChartboost;

	private Activity activity;
	private String appId;
	private ChartboostDelegate delegate;
	private final Set<String> cachedInterstitials = new HashSet<String>();
	private boolean moreAppsCached;

	public static Chartboost sharedChartboost()
	{
		if( sharedChartboost == null )
			sharedChartboost = new Chartboost();
		return sharedChartboost;
	}

	public void onCreate( Activity activity, String appId, String appSignature, ChartboostDelegate delegate )
	{
		this.activity = activity;
		this.appId = appId;
		this.delegate = delegate;
	}

	public void install()
	{
		Log.i( "Chartboost", "installed app " + appId + " on " + activity.getClass().getSimpleName() );
	}

	public void cacheInterstitial()
	{
		cacheInterstitial( DEFAULT_LOCATION );
	}

	/**
	 * Caches at once and calls didCacheInterstitial before returning; the SDK fetches over the
	 * network and reports later.
	 */
	public void cacheInterstitial( String location )
	{
		if( delegate.shouldRequestInterstitial( location ) )
		{
			cachedInterstitials.add( location );
			delegate.didCacheInterstitial( location );
		}
	}

	public boolean hasCachedInterstitial()
	{
		return hasCachedInterstitial( DEFAULT_LOCATION );
	}

	public boolean hasCachedInterstitial( String location )
	{
		return cachedInterstitials.contains( location );
	}

	public void showInterstitial()
	{
		showInterstitial( DEFAULT_LOCATION );
	}

	public void showInterstitial( String location )
	{
		if( !cachedInterstitials.contains( location ) )
			delegate.didFailToLoadInterstitial( location );
		else if( delegate.shouldDisplayInterstitial( location ) )
		{
			cachedInterstitials.remove( location );
			delegate.didShowInterstitial( location );
		}
	}

	public void cacheMoreApps()
	{
		if( delegate.shouldRequestMoreApps() )
		{
			moreAppsCached = true;
			delegate.didCacheMoreApps();
		}
	}

	public boolean hasCachedMoreApps()
	{
		return moreAppsCached;
	}

	public void showMoreApps()
	{
		if( !moreAppsCached )
			delegate.didFailToLoadMoreApps();
		else if( delegate.shouldDisplayMoreApps() )
		{
			moreAppsCached = false;
			delegate.didShowMoreApps();
		}
	}
}
