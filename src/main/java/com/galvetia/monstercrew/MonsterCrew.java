/*
 * Runs as the Unity native activity that sends data to the Unity object "zPluginRelay" and opens
 * and closes Flurry analytics sessions. Each URI carried by the launching intent or a later new
 * intent goes to Unity as a string, and version and build strings are pulled from the application
 * object on request. It also reports whether a network is up. The casts in UpdateVersion need the
 * app's application class to be MonsterCrewApplication.
 */
package com.galvetia.monstercrew;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MonsterCrew extends UnityPlayerNativeActivity
{	
		
	
	/*
	 * YOUR ACTIVITY MUST SUBCLASS UnityPlayerNativeActivity
	 * ------------------------------------------------------------
	 */
    
    @Override
	protected void onCreate(Bundle savedInstanceState){
				
		super.onCreate(savedInstanceState);
		// The launching intent is handled here, and intents delivered to an already running
		// activity arrive through onNewIntent, so both paths reach Unity.
		HandleIntent(this.getIntent());
	}
	
	
	@Override
	protected void onPause(){
		// The analytics session is closed before the activity pauses and reopened in onResume, so
		// each visible stretch forms one session.
		FlurryAgent.onEndSession(this);
		super.onPause();
	}
	
	
	@Override
	protected void onResume(){
		super.onResume();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// 30000 ms lets a resume within 30 seconds of a pause continue the same Flurry session
		// instead of starting a new one.
		FlurryAgent.setContinueSessionMillis(30000);
	}
	
	
	public void UpdateVersion()
	{
		String versionString = ((MonsterCrewApplication)this.getApplication()).GetVersionString();
		Log.d("Unity", "version: " + versionString);
		
		UnityPlayer.UnitySendMessage( "zPluginRelay", "SetVersionString", versionString );
		// When the package lookup fails, Unity receives "-1" here and "(unknown)" as the version
		// string.
		UnityPlayer.UnitySendMessage( "zPluginRelay", "SetBuildNumber", ((MonsterCrewApplication)this.getApplication()).GetBuildNumberString() );
	}


	 
			
	  @Override public void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    
	    HandleIntent(intent);
	    
	  }

	  /**
	   * Only intents that carry a data URI are forwarded. A null intent or one without data is
	   * just logged.
	   */
	  protected void HandleIntent(Intent intent) 
	  {
		    Log.d("MonsterCrew", "handle intent");
		    
		    if (intent != null) 
		    {
				Uri uri = intent.getData();
				
				if (uri != null) 
				{
				    Log.d("MonsterCrew", "   handle intent ---> URI: " + uri.toString());
					
					UnityPlayer.UnitySendMessage( "zPluginRelay", "HandleCustomURL", uri.toString() );
				}
		    }
	  }
	  
	public native void FAppWillResignActive();
	public native void FAppDidBecomeActive();
	
	
	public boolean IsInternetReachable()
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService( Context.CONNECTIVITY_SERVICE );
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // A network that is still connecting counts as reachable. With no active network the info
	    // is null and the result is false.
	    if( activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() )
	    {
	    	return true;
	    }
	    return false;
	}
		  	    
}
