// Stand-in for Unity's UnityPlayerNativeActivity: the engine is not rebuilt here. The activity
// only makes itself UnityPlayer.currentActivity when created.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Only this is done; no Unity player is made.
		UnityPlayer.currentActivity = this;
	}
}
