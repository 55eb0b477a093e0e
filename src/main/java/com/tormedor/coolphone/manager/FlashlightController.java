/*
 * Uses the old Camera API to run the flash as a torch, keeping the one open camera in a static
 * field whose non-null value means the light is on. turnOn opens the camera, switches it to torch
 * mode and starts a preview. turnOff takes the camera out of the field under the class lock,
 * switches the flash off and releases it. Each turnOn needs a matching turnOff so the camera is
 * released.
 */
package com.tormedor.coolphone.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public class FlashlightController {

    /**
     * Shared by every call; null whenever no camera is held.
     */
    private static Camera camera;

    public static boolean isOn() {
        return camera != null;
    }

    public static boolean hasFlash(Context context) {
        //检查是否有闪光灯
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    public static void turnOn() {
        try {
            //从0开始的后向摄像头
            camera = Camera.open();
            Camera.Parameters p = camera.getParameters();
            //设置相机参数 该选项设置打开闪光灯
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            //将设置好的闪光灯加入camera
            camera.setParameters(p);
        } catch (Throwable ex) {
            // On any failure, a partly set-up camera is released and cleared so isOn reports off,
            // and the error is rethrown unchecked.
            if (camera != null) {
                camera.release();
                camera = null;
            }
            throw new IllegalStateException(ex);
        }

        if (camera == null) {
            throw new IllegalStateException("Camera can not is null.");
        }

        try {
            // The preview needs a target surface, and a SurfaceTexture on texture name 0 serves;
            // an IOException here is ignored so the preview still starts.
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException ignored) {
        }
        camera.startPreview();
        //与 turnOff 同步
        synchronized (FlashlightController.class) {
        }
    }

    public static boolean turnOff() {
        Camera heldCamera;
        // Reading and clearing under the lock means that of two concurrent turnOff calls, only one
        // gets the camera and releases it.
        synchronized (FlashlightController.class) {
            heldCamera = camera;
            camera = null;
        }

        if (heldCamera != null) {

            //设置camera参数
            Camera.Parameters p = heldCamera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            heldCamera.setParameters(p);
            heldCamera.stopPreview();
            heldCamera.release();
            return true;
        }

        // False means no camera was held, so nothing was switched off.
        return false;
    }


}
