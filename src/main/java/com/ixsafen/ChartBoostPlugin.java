/*
 * Bridges the Chartboost ad SDK and Unity through one shared instance obtained from instance().
 * Calls from Unity to cache or show an interstitial or the MoreApps page are posted to the
 * activity's UI thread, while the hasCached checks run at once on the caller's thread. The SDK
 * reports back through the delegate callbacks, and each one is turned into a UnitySendMessage to
 * the "ChartBoostAndroidManager" object, reached by reflection. init must run first, because every
 * other SDK call goes through the _chartboost field that only init's runnable assigns.
 */
package com.ixsafen;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChartBoostPlugin implements ChartboostDelegate {

	/**
	 * Fallback activity, used only when UnityPlayer.currentActivity can't be resolved or read.
	 * Nothing in this class assigns it.
	 */
	public Activity _activity;
	
	private static ChartBoostPlugin _instance;
	private Chartboost _chartboost;
	
    // cached Class infos so we only do them once
    private Class<?> _unityPlayerClass;
    /**
     * These handles stay null when their lookup fails, and a null value switches getActivity and
     * UnitySendMessage to their fallbacks.
     */
    private Method _unitySendMessageMethod;
    private Field _unityPlayerActivityField;
	
    
	public static ChartBoostPlugin instance()
	{		
		if( _instance == null )
		{
			_instance = new ChartBoostPlugin();
		}		
		
		return _instance;
	}

    
    public ChartBoostPlugin()
    {    	
    	// setup our cached Class infos    	
        try
        {
            // Resolving UnityPlayer by name at runtime means a missing class is logged here and
            // does not stop this class from loading.
            _unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
            _unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
            // A NoSuchMethodException from this lookup lands in the generic catch, which can leave
            // the field handle set while the method handle stays null.
            _unitySendMessageMethod = _unityPlayerClass.getMethod( "UnitySendMessage", String.class, String.class, String.class );    
        }
        catch( ClassNotFoundException e )
        {
            Log.i( "Prime31", "could not find UnityPlayer class: " + e.getMessage() );
        }
        catch( NoSuchFieldException e )
        {
            Log.i( "Prime31", "could not find currentActivity field: " + e.getMessage() );
        }
        catch( Exception e )
        {
            Log.i( "Prime31", "unkown exception occurred locating UnityPlayer.currentActivity: " + e.getMessage() );
        }        
    }
        
    
	private Activity getActivity()
	{		
	  	if( _unityPlayerActivityField != null )
	  	{
	        try 
	        {  		
	    		// currentActivity is static, so the object passed to get is ignored. The value is
	    		// read again on every call rather than cached, so it follows Unity's current
	    		// activity.
	    		return (Activity)_unityPlayerActivityField.get( _unityPlayerClass );
	        }
	        catch( Exception e )
	        {
	            Log.i( "Prime31", "error getting currentActivity: " + e.getMessage() );
	        }  	
	  	}
  	
      	Log.i( "Prime31", "returning _activity directly" );
      	return _activity;
  	}
	
	
    private void UnitySendMessage( final String go, final String m, final String p )
    {
        if( _unitySendMessageMethod != null )
        {
            try
            {
				// The receiver is null because UnitySendMessage is static. Failures are only
				// logged, so a lost callback never throws into the SDK.
				_unitySendMessageMethod.invoke( null, go, m, p );
            }
            catch( IllegalArgumentException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
            catch( IllegalAccessException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
            catch( InvocationTargetException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
        }
        else
        {
    	    // Without the reflected method, the message that would have gone to Unity is only
    	    // written to the log.
    	    Log.i( "Prime31", "UnitySendMessage: " + go + ", " + m + ", " + p );
        }
    }
	
	
	public void init( final String appId, final String appSignature )
	{
		// _chartboost is assigned later on the UI thread, so cache and show calls posted after
		// this one see it. hasCachedInterstitial and hasCachedMoreApps need this runnable to have
		// run already.
		getActivity().runOnUiThread( new Runnable()
		{	
			@Override
			public void run()
			{				
				_chartboost = Chartboost.sharedChartboost();
				_chartboost.onCreate( getActivity(), appId, appSignature, ChartBoostPlugin.this );
				// install is called after onCreate has bound the shared SDK object to the
				// activity, app id, signature and this delegate.
				_chartboost.install();
			}
		});
	}
	
	
	public void cacheInterstitial( final String location )
	{
		getActivity().runOnUiThread( new Runnable()
		{	
			@Override
			public void run()
			{				
				// A null or empty location selects the SDK's no-argument overload, so "" and null
				// both mean the default location.
				if( location != null && location.length() > 0 )
					_chartboost.cacheInterstitial( location );
				else
					_chartboost.cacheInterstitial();
			}
		});
	}

	
	public boolean hasCachedInterstitial( String location )
	{
		// Same null-or-empty rule as cacheInterstitial, but evaluated synchronously on the calling
		// thread with no hop to the UI thread.
		return ( location != null && location.length() > 0 ) ? _chartboost.hasCachedInterstitial( location ) : _chartboost.hasCachedInterstitial();				
	}
	
	
	public void showInterstitial( final String location )
	{
		getActivity().runOnUiThread( new Runnable()
		{	
			@Override
			public void run()
			{				
				if( location != null && location.length() > 0 )
					_chartboost.showInterstitial( location );
				else
					_chartboost.showInterstitial();
			}
		});
	}
	
	
	public void cacheMoreApps()
	{
		getActivity().runOnUiThread( new Runnable()
		{	
			@Override
			public void run()
			{				
				_chartboost.cacheMoreApps();
			}
		});
	}

	
	public boolean hasCachedMoreApps()
	{
		return _chartboost.hasCachedMoreApps();				
	}
	
	
	public void showMoreApps()
	{
		getActivity().runOnUiThread( new Runnable()
		{	
			@Override
			public void run()
			{				
				_chartboost.showMoreApps();
			}
		});
	}
	
	
	public void didFailToLoadMoreApps()
	{
		// Events without a location send an empty string as the parameter.
		UnitySendMessage( "ChartBoostAndroidManager", "didFailToLoadMoreApps", "" );
	}

	
	/* The didCacheInterstitial method should be used to detect Interstitials
     * being downloaded */
	@Override
	public void didCacheInterstitial( String location )
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didCacheInterstitial", location );
	}

	
	/* The didCacheMoreApps method should be used to detect MoreApps
     * being downloaded */
	public void didCacheMoreApps()
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didCacheMoreApps", "" );		
	}

	
	/*
	 * The didClickInterstitial method is fired when a user taps an interstitial.
	 */
	@Override
	public void didClickInterstitial( String location )
	{
		// Click, close and dismiss all become "didFinishInterstitial" with the event kind as the
		// parameter, and the location is dropped.
		UnitySendMessage( "ChartBoostAndroidManager", "didFinishInterstitial", "click" );
	}

	
	/*
	 * The didClickMoreApps method is fired when a user taps MoreApps.
	 */
	public void didClickMoreApps()
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didFinishMoreApps", "click" );
	}

	
	/*
	 * The didCloseInterstitial method is fired when an interstitial is closed.
	 */
	@Override
	public void didCloseInterstitial( String location )
	{
		// For MoreApps, a close is sent as its own "didCloseMoreApps" message, while click and
		// dismiss share "didFinishMoreApps".
		UnitySendMessage( "ChartBoostAndroidManager", "didFinishInterstitial", "close" );
	}
	
	
	/*
	 * The didCloseMoreApps method is fired when MoreApps is closed.
	 */
	public void didCloseMoreApps()
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didCloseMoreApps", "" );
	}


	/*
	 * The didDismissInterstitial method is fired when Interstitial is dismissed.
	 */
	@Override
	public void didDismissInterstitial( String location )
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didFinishInterstitial", "dismiss" );
	}
	
	
	/*
	 * The didDismissMoreApps method is fired when MoreApps is dismissed.
	 */
	public void didDismissMoreApps()
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didFinishMoreApps", "dismiss" );
	}


	/*
	 * The didFailToLoadInterstitial method is fired when the interstitial is
     * not able to be loaded.
	 */
	public void didFailToLoadInterstitial( String location )
	{
		// The location reaches Unity as given, which lets the Unity side tell which cached
		// placement failed.
		UnitySendMessage( "ChartBoostAndroidManager", "didFailToLoadInterstitial", location );
	}

	
	/*
	 * The didShowInterstitial method is fired when an interstitial is shown.
	 */
	public void didShowInterstitial( String location )
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didShowInterstitial", location );
	}
	
	
	/*
	 * The didShowMoreApps method is fired when MoreApps is shown.
	 */
	public void didShowMoreApps()
	{
		UnitySendMessage( "ChartBoostAndroidManager", "didShowMoreApps", "" );
	}


	@Override
	public boolean shouldDisplayInterstitial( String location )
	{
		// Every should-callback in this class returns true, so this delegate never vetoes a
		// request or a display, and loading views are always allowed.
		return true;
	}
	
	
	public boolean shouldDisplayLoadingViewForMoreApps()
	{
		return true;
	}
	
	
	public boolean shouldDisplayMoreApps()
	{
		return true;
	}


	@Override
	public boolean shouldRequestInterstitial( String location )
	{
		return true;
	}

	
	public boolean shouldRequestInterstitialsInFirstSession()
	{
		return true;
	}
	
	
	public boolean shouldRequestMoreApps()
	{
		return true;
	}

}
