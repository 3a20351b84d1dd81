// Stand-in for SuspensionIndexBar's ISuspensionInterface (com.mcxtzhang.indexlib.suspension),
// written for this project (what the app's list items need).
package com.mcxtzhang.indexlib.suspension;

/** A list item that belongs to a group shown under a floating title. */
public interface ISuspensionInterface {

    /** Whether the item is grouped under a title at all. */
    boolean isShowSuspension();

    /** The title (letter) of the item's group. */
    String getSuspensionTag();
}
