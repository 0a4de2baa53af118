/*
 * Drives ChartBoostPlugin through the Chartboost SDK classes and checks both its return values and
 * the messages it sends to Unity's ChartBoostAndroidManager object. Before each test, the game is
 * built so that Unity has a current activity, and then the plugin is initialised. Messages are
 * counted from the same Unity log that MonsterCrewTest.messages reads.
 */
package com.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvetia.monstercrew.MonsterCrew;
import com.galvetia.monstercrew.MonsterCrewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith( RobolectricTestRunner.class )
public class ChartBoostPluginTest
{
	private ChartBoostPlugin plugin;

	@Before
	public void launchGameAndInit()
	{
		Robolectric.buildActivity( MonsterCrew.class ).setup();
		plugin = ChartBoostPlugin.instance();
		plugin.init( "app-id", "app-signature" );
	}

	private static int sent( String method, String parameter )
	{
		// Counts exact matching lines. For example, sent("didCacheMoreApps", "") matches
		// "UnitySendMessage: ChartBoostAndroidManager, didCacheMoreApps, " with nothing after the
		// last comma.
		return Collections.frequency( MonsterCrewTest.messages( "Unity" ), "UnitySendMessage: ChartBoostAndroidManager, " + method + ", " + parameter );
	}

	@Test
	public void initInstallsOnUnitysActivity()
	{
		// The only Chartboost log line is the install, which names the app id given to init and
		// the simple class name of the activity it was installed on.
		assertEquals( Arrays.asList( "installed app app-id on MonsterCrew" ), MonsterCrewTest.messages( "Chartboost" ) );
	}

	@Test
	public void interstitialAtNamedOrDefaultLocation()
	{
		plugin.cacheInterstitial( "Level Up" );
		assertEquals( 1, sent( "didCacheInterstitial", "Level Up" ) );
		assertTrue( plugin.hasCachedInterstitial( "Level Up" ) );
		plugin.showInterstitial( "Level Up" );
		assertEquals( 1, sent( "didShowInterstitial", "Level Up" ) );
		// Showing the interstitial uses up the cached location.
		assertFalse( plugin.hasCachedInterstitial( "Level Up" ) );

		// An empty location when caching and null when checking or showing both resolve to
		// "Default". So one cache satisfies the show, and both messages carry that name.
		plugin.cacheInterstitial( "" );
		assertTrue( plugin.hasCachedInterstitial( null ) );
		plugin.showInterstitial( null );
		assertEquals( 1, sent( "didCacheInterstitial", "Default" ) );
		assertEquals( 1, sent( "didShowInterstitial", "Default" ) );

		// The earlier show used up "Level Up", so this show reports a load failure instead.
		plugin.showInterstitial( "Level Up" );
		assertEquals( 1, sent( "didFailToLoadInterstitial", "Level Up" ) );
	}

	@Test
	public void moreAppsCacheShowAndFailure()
	{
		plugin.cacheMoreApps();
		assertTrue( plugin.hasCachedMoreApps() );
		plugin.showMoreApps();
		assertFalse( plugin.hasCachedMoreApps() );
		// The second show finds nothing cached and reports didFailToLoadMoreApps, which makes each
		// of the three messages appear exactly once.
		plugin.showMoreApps();
		assertEquals( 1, sent( "didCacheMoreApps", "" ) );
		assertEquals( 1, sent( "didShowMoreApps", "" ) );
		assertEquals( 1, sent( "didFailToLoadMoreApps", "" ) );
	}

	@Test
	public void endingsReachUnityWithTheirWord()
	{
		// The SDK never raises clicks, closes or dismissals itself, so the test calls these
		// delegate callbacks directly.
		plugin.didClickInterstitial( "Default" );
		plugin.didCloseInterstitial( "Default" );
		plugin.didDismissInterstitial( "Default" );
		plugin.didClickMoreApps();
		plugin.didDismissMoreApps();
		plugin.didCloseMoreApps();
		assertEquals( 1, sent( "didFinishInterstitial", "click" ) );
		assertEquals( 1, sent( "didFinishInterstitial", "close" ) );
		assertEquals( 1, sent( "didFinishInterstitial", "dismiss" ) );
		assertEquals( 1, sent( "didFinishMoreApps", "click" ) );
		assertEquals( 1, sent( "didFinishMoreApps", "dismiss" ) );
		// Closing More Apps is checked as its own didCloseMoreApps message with an empty
		// parameter.
		assertEquals( 1, sent( "didCloseMoreApps", "" ) );
	}
}
