// Stand-in for Unity's UnityPlayer: the engine is not rebuilt here. It holds the current activity
// and logs each message sent to Unity, so a run shows what reached the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	/**
	 * Only logs; Unity delivers the message to the named GameObject's method.
	 */
	public static void UnitySendMessage( String gameObject, String method, String parameter )
	{
		Log.i( "Unity", "UnitySendMessage: " + gameObject + ", " + method + ", " + parameter );
	}
}
