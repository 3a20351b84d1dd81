/*
 * Single-method callback that receives a view and an integer position.
 */
package com.beldaria.com.yistudent.interfaces;

import android.view.View;

public interface AdapterListener {
    void viewOnClickListener(View view, int postion);
}
