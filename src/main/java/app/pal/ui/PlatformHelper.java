/*
 * Thin static wrappers around platform calls that exist only from API level 26 onward:
 * notification channels, one-shot vibration, the sRGB color space for bitmap decoding, clipping
 * out a rectangle and autofill importance. Callers must check the SDK level first, as
 * PalGachaFeedbackRunnable does before calling createShortVibration.
 */
package app.pal.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.os.VibrationEffect;

import com.google.android.material.textfield.TextInputLayout;

public abstract class PlatformHelper {
    /**
     * Creating, looking up and assigning the channel all use the same id string, so the three must
     * stay equal; a lookup before the channel is created returns null.
     */
    public static NotificationChannel createJPushChannel() {
        return new NotificationChannel("JPush_Notification", "JPush_Notification", 3);
    }

    public static NotificationChannel getJPushChannel(NotificationManager manager) {
        return manager.getNotificationChannel("JPush_Notification");
    }

    public static ColorSpace getSrgbColorSpace() {
        ColorSpace srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        return srgb;
    }

    public static VibrationEffect createShortVibration() {
        // A single 30 ms pulse.
        return VibrationEffect.createOneShot(30L, -1);
    }

    public static void setJPushChannelId(Notification.Builder builder) {
        builder.setChannelId("JPush_Notification");
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static void setAutofillImportant(TextInputLayout layout) {
        layout.setImportantForAutofill(1);
    }
}
