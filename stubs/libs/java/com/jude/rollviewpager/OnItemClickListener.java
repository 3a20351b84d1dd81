// Stand-in for RollViewPager's OnItemClickListener (com.jude.rollviewpager), written for this
// project (only the members the app calls).
package com.jude.rollviewpager;

/** Told which page (0 .. real count - 1) of a {@link RollPagerView} was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
