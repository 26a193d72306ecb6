/*
 * Callbacks for four swipe directions, each given a view.
 */
package com.galvanex.musicplayer;

import android.view.View;

public interface SwipeInterface 
{
    public void bottom2top(View v);
    public void left2right(View v);
    public void right2left(View v);
    public void top2bottom(View v);
}
