package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the game engine's activity, which hosts the native game's view: here a plain
 * Activity.
 */
public class Cocos2dxActivity extends Activity {
}
