/*
 * Static helpers for screen brightness. Some read or write the system-wide brightness and
 * auto-brightness settings, while setBrightness changes only one activity window's brightness.
 * System values use a 0 to 255 scale, and the helpers convert them to and from a 0 to 1 float.
 */
package com.ixrorio.doublefishrobot.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessTools {

    /**
     * Returns false when the mode setting cannot be found.
     */
    public static boolean isAutoBrightness(ContentResolver aContentResolver) {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * Example: a system value of 128 gives about 0.502. If reading fails, the result is 0.
     */
    public static float getScreenBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int defVal = 0;
        try {
            defVal = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal / 255.0f;
    }

    /**
     * Affects only this activity's window and leaves the system setting unchanged.
     */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Writing Settings.System requires the app to hold permission to modify system settings.
     */
    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Inverse of getScreenBrightness, truncating toward zero: 0.5 gives 127. notifyChange lets
     * observers of the brightness URI react.
     */
    public static void saveBrightness(ContentResolver resolver, float brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", (int) (255 * brightness));
        resolver.notifyChange(uri, null);
    }


}
