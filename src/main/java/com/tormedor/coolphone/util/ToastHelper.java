/*
 * Shows short toasts that name a device setting and its new on/off state, or that show the new
 * brightness level, using text arrays from resources. getInstance must run once before any static
 * show method, because it stores the Context in the static field those methods read. Later
 * getInstance calls return the first instance and ignore their argument.
 */
package com.tormedor.coolphone.util;

import android.content.Context;
import android.widget.Toast;

import com.tormedor.coolphone.manager.BrightnessLevel;
import com.jiangwenshenqi.cold.R;

/**
 * @describe : 吐司工具类，封装吐司
 */
public final class ToastHelper {

    private static ToastHelper instance;
    /**
     * Public and static, so all callers share it; it holds whichever Context was passed first.
     */
    public static Context context;

    private ToastHelper(Context context_) {
        context = context_;
    }

    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    /**
     * notify the device status of switch changed.
     *
     * @param isOn true : on  false : off
     */
    public static void showSwitchToast(int switchID, boolean isOn) {

        // An unmatched switchID leaves the device name empty, so the toast shows only the on/off
        // text.
        String deviceNameShow = "";
        String switchValueShow = "";

        String[] deviceNames = context.getResources().getStringArray(R.array.device_items);// 设备名字数组
        String[] switchValArray = context.getResources().getStringArray(R.array.switch_value_items);// 开，关文本数组
        // Switch IDs map to device_items indexes out of order; for example 4 uses index 1 and 6
        // uses index 2, so the array needs at least ten entries.
        switch (switchID) {
            case 1:
                deviceNameShow = deviceNames[0];
                break;
            case 3:
                deviceNameShow = deviceNames[3];
                break;
            case 4:
                deviceNameShow = deviceNames[1];
                break;
            case 5:
                deviceNameShow = deviceNames[5];
                break;
            case 6:
                deviceNameShow = deviceNames[2];
                break;
            case 7:
                deviceNameShow = deviceNames[4];
                break;
            case 12:
                deviceNameShow = deviceNames[6];
                break;
            case 13:
                deviceNameShow = deviceNames[7];
                break;
            case 14:
                deviceNameShow = deviceNames[8];
                break;
            case 10:
                deviceNameShow = deviceNames[9];
                break;
        }

        // show toast
        switchValueShow = isOn ? switchValArray[0] : switchValArray[1];

        // The name and state are joined with no separator, so any spacing must be part of the
        // resource strings.
        showToast(deviceNameShow + switchValueShow);
    }

    /**
     * 显示toast信息
     *
     * @param text
     */
    public static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @describe : show brightness 文本
     */
    public static void showBrightnessToast(int brightness) {

        String[] levelArray = context.getResources().getStringArray(R.array.screen_brightness_items);// 亮度字符数组
        String brightnessShow = "";
        // Only exact matches count; a value equal to no BrightnessLevel constant leaves the level
        // text empty.
        if (brightness == BrightnessLevel.LEVEL_1) {
            brightnessShow = levelArray[0];
        } else if (brightness == BrightnessLevel.LEVEL_2) {
            brightnessShow = levelArray[1];
        } else if (brightness == BrightnessLevel.LEVEL_3) {
            brightnessShow = levelArray[2];
        } else if (brightness == BrightnessLevel.LEVEL_4) {
            brightnessShow = levelArray[3];
        } else if (brightness == BrightnessLevel.LEVEL_5) {
            brightnessShow = levelArray[4];
        }
        String[] deviceNames = context.getResources().getStringArray(R.array.device_items);// 设备名字数组
        // Index 10 means device_items needs at least eleven entries for this method.
        String deviceName = deviceNames[10];// 屏幕亮度
        showToast(deviceName + brightnessShow);
    }
}
