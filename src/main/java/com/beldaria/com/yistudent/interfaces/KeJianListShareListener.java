/*
 * Single callback whose only argument is an integer list position.
 */
package com.beldaria.com.yistudent.interfaces;

public interface KeJianListShareListener {

    void sharListener(int position);
}
