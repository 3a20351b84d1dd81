/*
 * Supplies the text that each wheel row shows in the wheel dialog.
 */
package com.beldaria.com.yistudent.dialog;

public interface BaseTextBean {
    CharSequence getText();
}
