/*
 * Probes camera availability by opening the default camera and writing its own parameters back,
 * reporting false on any exception.
 */
package com.beldaria.com.yistudent.utils;

import android.hardware.Camera;

/**
 * 相机工具
 */
public class CameraUtil {

    /**
     * 相机是否可用 (有相机且已授予拍照权限).
     * 试着打开相机并设置一次参数, 失败则不可用; 打开过的相机总会释放
     */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera camera = null;
        try {
            // Returns null on devices without a back-facing camera; the next call then throws and
            // the result becomes false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            isCanUse = false;
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isCanUse;
    }
}
