/*
 * Single item-click callback receiving the view and its integer position.
 */
package com.beldaria.com.yistudent.interfaces;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View v, int position);
}
