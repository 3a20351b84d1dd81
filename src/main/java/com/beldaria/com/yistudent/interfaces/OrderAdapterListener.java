/*
 * Single callback receiving a data string and an integer position.
 */
package com.beldaria.com.yistudent.interfaces;

public interface OrderAdapterListener {

    void OnClickListener(String data, int position);

}
