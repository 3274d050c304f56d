/*
 * Declares one callback through which callers pass an int position and an int flag to the
 * implementer.
 */
package com.altenex.cricketscorboard.Utility;

public interface PositionInterface {

    public void onClickListener(int pos, int flag);
}
