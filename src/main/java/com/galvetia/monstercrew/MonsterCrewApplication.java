/*
 * Supplies the activity with version text built from the installed package info, and offers static
 * helpers that the Unity side can call to send the app to the background and to guess a currency
 * from the device locale.
 */
package com.galvetia.monstercrew;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Currency;
import java.util.Locale;

public class MonsterCrewApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		Log.d( "MonsterCrew", "MonsterCrew, init parse" );
	}
	
	
	
	
	
	public String GetVersionString()
	{
		String versionString = "(unknown)";
		
		try 
		{
			// Builds versionName plus versionCode in parentheses, so name "1.2" and code 34 give
			// "1.2 (34)". If the package lookup fails the default "(unknown)" is kept.
			versionString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " (" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")";
		}
		catch( PackageManager.NameNotFoundException e )
		{
		}
		
		return versionString;
		
	}

	
	public String GetBuildNumberString()
	{
		String buildNumber = "-1";
		
		try 
		{
			buildNumber = Integer.toString(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
			Log.d( "MonsterCrew", "java get build number str: " + buildNumber );
		}
		catch( PackageManager.NameNotFoundException e )
		{
			Log.d( "MonsterCrew", "java get build number str failed" );
		}
		
		return buildNumber;
		
	}
	
	
	
	
	public static void GoToBackground()
	{
		// With true the whole task moves back whether or not this activity is its root, and it
		// goes through whatever activity Unity currently holds.
		UnityPlayer.currentActivity.moveTaskToBack(true);
	}
	
	
	public static String GetCurrencyGuess()
	{
		  // Currency.getInstance throws IllegalArgumentException when the default locale has no
		  // supported country. For Locale.GERMANY, toString gives the ISO 4217 code "EUR".
		  Currency currency = Currency.getInstance(Locale.getDefault());
		  return currency.toString();
	}

		  	    
}
