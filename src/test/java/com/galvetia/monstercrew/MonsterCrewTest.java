/*
 * Checks the game's bridge to Unity and to its services by reading Robolectric's log: messages to
 * Unity appear under the tag "Unity" and Flurry sessions under "FlurryAgent". Each test builds
 * MonsterCrew, then drives intents, lifecycle steps, the clock or the network shadow, and compares
 * the logged lines or returned values with the expected ones. messages() is public so that
 * ChartBoostPluginTest can read the same log.
 */
package com.galvetia.monstercrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith( RobolectricTestRunner.class )
public class MonsterCrewTest
{
	/** What was logged under the tag; the Unity stand-in logs each message under "Unity". */
	public static List<String> messages( String tag )
	{
		List<String> messages = new ArrayList<String>();
		// Entries come back in the order they were logged, so callers can index from the first
		// message of the test.
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag( tag ) )
			messages.add( item.msg );
		return messages;
	}

	private static Intent view( String url )
	{
		// Limiting the intent to the game's package means it can only resolve to the game's own
		// activities.
		return new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ).setPackage( "com.galvetia.monstercrew" );
	}

	@Test
	public void customUrlReachesUnityOnLaunchAndNothingWithoutData()
	{
		Intent intent = view( "monstercrew://invite/7" );
		// Confirms that the manifest routes this scheme to MonsterCrew before the test launches
		// that class directly.
		assertEquals( MonsterCrew.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity( intent, 0 ).activityInfo.name );
		Robolectric.buildActivity( MonsterCrew.class, intent ).setup();
		assertEquals( "UnitySendMessage: zPluginRelay, HandleCustomURL, monstercrew://invite/7", messages( "Unity" ).get( 0 ) );

		// Clears the first launch's messages, so the emptiness check sees only the second launch,
		// whose MAIN intent carries no URL.
		ShadowLog.reset();
		Robolectric.buildActivity( MonsterCrew.class, new Intent( Intent.ACTION_MAIN ) ).setup();
		assertTrue( messages( "Unity" ).isEmpty() );
	}

	@Test
	public void urlOpenedWhileRunningReachesUnity()
	{
		ActivityController<MonsterCrew> game = Robolectric.buildActivity( MonsterCrew.class ).setup();
		// newIntent delivers the URL to the activity that is already resumed, as when a link opens
		// while the game runs.
		game.newIntent( view( "monstercrew://gift/3" ) );
		assertEquals( "UnitySendMessage: zPluginRelay, HandleCustomURL, monstercrew://gift/3", messages( "Unity" ).get( 0 ) );
	}

	@Test
	public void flurrySessionPerForegroundPeriod()
	{
		ActivityController<MonsterCrew> game = Robolectric.buildActivity( MonsterCrew.class ).setup();
		List<String> flurry = messages( "FlurryAgent" );
		assertTrue( flurry.get( 0 ).endsWith( " started with key YOUR_FLURRY_API_KEY" ) );
		// The session label is the text before " started". For example, "session 1 started with
		// key YOUR_FLURRY_API_KEY" gives "session 1".
		String session = flurry.get( 0 ).substring( 0, flurry.get( 0 ).indexOf( " started" ) );

		game.pause();
		// The resume must continue the session after 20 s and open a new one after 40 s.
		// FlurryAgent continues only when the gap is below its window, so the window the game sets
		// must lie above 20 s and at or below 40 s.
		ShadowSystemClock.advanceBy( Duration.ofSeconds( 20 ) );
		game.resume().pause();
		ShadowSystemClock.advanceBy( Duration.ofSeconds( 40 ) );
		game.resume();
		flurry = messages( "FlurryAgent" );
		assertEquals( session + " ended", flurry.get( 1 ) );
		assertEquals( session + " continues", flurry.get( 2 ) );
		assertEquals( session + " ended", flurry.get( 3 ) );
		// The fifth line must name a new session, not the one recorded at launch.
		assertFalse( flurry.get( 4 ).startsWith( session + " " ) );
		assertTrue( flurry.get( 4 ).endsWith( " started with key YOUR_FLURRY_API_KEY" ) );
	}

	@Test
	public void versionFromTheManifestReachesUnity()
	{
		Robolectric.buildActivity( MonsterCrew.class ).setup().get().UpdateVersion();
		List<String> unity = messages( "Unity" );
		// The version name and code are expected joined as "1.0 (1)", with the code also sent
		// alone as the build number.
		assertTrue( unity.contains( "UnitySendMessage: zPluginRelay, SetVersionString, 1.0 (1)" ) );
		assertTrue( unity.contains( "UnitySendMessage: zPluginRelay, SetBuildNumber, 1" ) );
	}

	@Test
	public void internetReachableWhenConnectedOrConnecting()
	{
		MonsterCrew game = Robolectric.buildActivity( MonsterCrew.class ).setup().get();
		// With Robolectric's default active network, the call returns true.
		assertTrue( game.IsInternetReachable() );

		ConnectivityManager connectivity = game.getSystemService( ConnectivityManager.class );
		shadowOf( connectivity ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING ) );
		// A CONNECTING network counts as reachable and a DISCONNECTED one does not. A null active
		// network gives false rather than an exception.
		assertTrue( game.IsInternetReachable() );
		shadowOf( connectivity ).setActiveNetworkInfo( ShadowNetworkInfo.newInstance( NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED ) );
		assertFalse( game.IsInternetReachable() );
		shadowOf( connectivity ).setActiveNetworkInfo( null );
		assertFalse( game.IsInternetReachable() );
	}

	@Test
	public void goToBackgroundMovesUnitysActivityToBack()
	{
		MonsterCrew game = Robolectric.buildActivity( MonsterCrew.class ).setup().get();
		MonsterCrewApplication.GoToBackground();
		assertTrue( shadowOf( game ).isTaskMovedToBack() );
	}

	@Test
	public void currencyGuessFromTheLocalesCountry()
	{
		// Locale.JAPAN carries country JP and is expected to give JPY. Locale.ENGLISH has no
		// country, so the guess must throw IllegalArgumentException.
		Locale.setDefault( Locale.JAPAN );
		assertEquals( "JPY", MonsterCrewApplication.GetCurrencyGuess() );
		Locale.setDefault( Locale.ENGLISH );
		try
		{
			MonsterCrewApplication.GetCurrencyGuess();
			// This line runs only if nothing was thrown. The AssertionError is not caught by the
			// IllegalArgumentException handler, so the test fails.
			throw new AssertionError( "a locale with no country has no currency" );
		}
		catch( IllegalArgumentException expected )
		{
		}
	}
}
