package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity that the project's MainActivity
 * extends. The engine itself is not part of this build.
 */
public class UnityPlayerActivity extends Activity {
}
