/*
 * Two callbacks, each receiving a string identifier and an integer position.
 */
package com.beldaria.com.yistudent.interfaces;

public interface CancelAttentionListener {

    void viewOnClickListener(String activityId, int postion);

    void headOnclicklistener(String uid, int postion);

}
