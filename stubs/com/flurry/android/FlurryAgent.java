// Stand-in for Flurry's FlurryAgent: the analytics service can't be reached here, so sessions are
// only counted and logged. A start within the continue window after the last end, in the same
// application, goes on with that session; any other start opens a new one.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	private static long continueSessionMillis = 10000;
	private static int session;
	private static Context endedApplication;
	private static long endedAt;

	public static void onStartSession( Context context, String apiKey )
	{
		long now = SystemClock.elapsedRealtime();
		if( endedApplication == context.getApplicationContext() && now - endedAt < continueSessionMillis )
		{
			Log.i( TAG, "session " + session + " continues" );
		}
		else
		{
			session++;
			Log.i( TAG, "session " + session + " started with key " + apiKey );
		}
		endedApplication = null;
	}

	public static void onEndSession( Context context )
	{
		endedApplication = context.getApplicationContext();
		endedAt = SystemClock.elapsedRealtime();
		Log.i( TAG, "session " + session + " ended" );
	}

	public static void setContinueSessionMillis( long millis )
	{
		continueSessionMillis = millis;
	}
}
