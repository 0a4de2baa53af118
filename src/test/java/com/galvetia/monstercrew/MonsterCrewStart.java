/*
 * Runs the game once under Robolectric and prints what each call returns instead of asserting it.
 * It resolves the activity that the manifest picks for the launch or view intent, builds that
 * activity through its lifecycle, and then calls the version, reachability, currency, ad and
 * background methods in turn. The ad calls come after init, and the background check reads the
 * shadow of the activity built here.
 */
package com.galvetia.monstercrew;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixsafen.ChartBoostPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start: Robolectric hosts the game, launches MonsterCrew through the manifest with the URL
 * from -Durl (none when absent), then makes once each the calls that Unity's scripts make.
 */
@RunWith( RobolectricTestRunner.class )
public class MonsterCrewStart
{
	@Test
	public void start() throws Exception
	{
		Application application = RuntimeEnvironment.getApplication();
		PackageManager packageManager = application.getPackageManager();
		String url = System.getProperty( "url" );
		Intent intent = url == null
				? packageManager.getLaunchIntentForPackage( application.getPackageName() )
				: new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ).setPackage( application.getPackageName() );
		String activityName = packageManager.resolveActivity( intent, 0 ).activityInfo.name;
		// The resolved name is loaded by reflection and cast to MonsterCrew, so the cast throws if
		// the intent resolves to another activity. setup() runs create, start and resume before
		// get() returns the instance.
		MonsterCrew game = (MonsterCrew) Robolectric.buildActivity( Class.forName( activityName ).asSubclass( Activity.class ), intent ).setup().get();

		game.UpdateVersion();
		System.out.println( "IsInternetReachable: " + game.IsInternetReachable() );
		System.out.println( "GetCurrencyGuess: " + MonsterCrewApplication.GetCurrencyGuess() );

		// location is null when -Dlocation is absent. ChartBoostPluginTest shows that null, like
		// an empty string, means the "Default" location.
		String location = System.getProperty( "location" );
		ChartBoostPlugin chartBoost = ChartBoostPlugin.instance();
		chartBoost.init( "app-id", "app-signature" );
		chartBoost.cacheInterstitial( location );
		System.out.println( "hasCachedInterstitial: " + chartBoost.hasCachedInterstitial( location ) );
		// Showing uses up the cached interstitial, so a second show with the same location would
		// report a failure to load.
		chartBoost.showInterstitial( location );
		chartBoost.cacheMoreApps();
		System.out.println( "hasCachedMoreApps: " + chartBoost.hasCachedMoreApps() );
		chartBoost.showMoreApps();

		MonsterCrewApplication.GoToBackground();
		// GoToBackground acts on Unity's current activity, which is the game built above, so this
		// activity's shadow records the move.
		System.out.println( "task moved to back: " + Shadows.shadowOf( game ).isTaskMovedToBack() );
	}
}
