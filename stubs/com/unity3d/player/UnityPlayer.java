// Stand-in for Unity's UnityPlayer: Unity is a whole engine and is not rebuilt here.
// Only what the plug-in uses: the activity Unity runs in. Left out of the packaged jar.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Nothing here sets this field, so it stays null until the host assigns it; Unity's player
     * sets it itself.
     */
    public static Activity currentActivity;
}
