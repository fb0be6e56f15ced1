/*
 * Builds the splash through its whole lifecycle and waits in real time until it starts another
 * activity. It then rebuilds that activity from the Intent it recorded, so the second activity
 * gets the same extras. Both activities are laid out at a fixed size and drawn into PNG files
 * under the target folder. A failure to draw only prints a line, so the text trail of resumed
 * activities is always complete.
 */
package pl.com.valtator.foresttoolapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.com.valtator.foresttoolapp.feature.splash.SplashActivity;

/**
 * Not a test: the README's start command. Starts the launcher activity in Robolectric as a device
 * does, lets the splash delay pass, follows the started activity and writes out what each shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        // Polls at most 50 rounds of 100 ms, about five seconds. The sleep lets real time pass for
        // the splash delay, and idle then runs whatever became due on the main looper. peek leaves
        // the Intent in place for the read below.
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes the Intent from the shadow. A null here means nothing was
        // started within the wait.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("no activity started after the splash");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(shown);
    }

    private static void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("resumed: " + name);
        try {
            View root = activity.getWindow().getDecorView();
            // Under Robolectric no real window sizes the decor view, so it is measured exactly at
            // 480 by 800 and laid out at that size. It is then drawn into a bitmap of the same
            // dimensions.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target", name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("no screen image: " + e);
        }
    }
}
