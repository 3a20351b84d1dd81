/*
 * Two callbacks: one passes recipient, title and type; one passes a deleted path and position.
 */
package com.beldaria.com.yistudent.interfaces;

/**
 * 公文发送-功能接口
 */

public interface OfficeArticleListener {

    void inputUpdataContent(String recipient, String title,int type);

    void imageUpdataNumber(String deletePath,int position);
}
