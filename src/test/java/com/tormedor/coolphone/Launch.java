/*
 * Walks start-up once and reports what appears: it creates each service the application started,
 * posts a sticky battery broadcast, then follows the chain of started activities to the last
 * screen. Services and battery state come first so the screens find them when built. It then
 * prints that screen's texts and any unit dialog's texts, and draws its decor view into a PNG.
 */
package com.tormedor.coolphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormedor.coolphone.widget.CircleMask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: Robolectric makes the application from the manifest, the
 * services it starts are created, the battery reports 36.5 °C, and the MAIN/LAUNCHER activity is
 * started and followed to the screen it opens. Prints that screen's texts and saves a screenshot
 * to target/launch.png. Run: mvn test -Dtest=Launch
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The host creates the services the app asked for.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not a Service.
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                System.out.println("Service: " + cls.getName());
            }
        }
        // Sticky, so receivers registered later by activities still get it: 365 tenths is 36.5 °C,
        // and the level is 80 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 365).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PRESENT, true));
        idle();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity is built from the intent its predecessor started; the loop stops at the
        // first one that starts nothing, so activity ends as the screen left showing.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }

        System.out.println("Texts on " + activity.getClass().getSimpleName() + ":");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The unit dialog is looked up under the empty tag, and its texts are printed only once
        // its Dialog exists.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        if (dialog != null && dialog.getDialog() != null) {
            System.out.println("Dialog " + dialog.getClass().getSimpleName() + ":");
            printTexts(dialog.getDialog().getWindow().getDecorView());
        }

        // The bitmap takes the decor view's laid-out size under the w360dp-h640dp-xhdpi
        // qualifiers; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/launch.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void idle() {
        // Runs everything currently due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the text of every visible TextView, and the reading CircleMask draws. */
    private static void printTexts(View view) {
        // Hidden views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CircleMask draws its reading rather than holding text, so its content description stands
        // in for the text.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof CircleMask ? view.getContentDescription() : null;
        if (text != null && text.length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
