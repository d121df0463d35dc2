/*
 * Opens the app's launcher activity from the package manager's launch intent and takes a
 * screenshot of it. It then advances the main looper two seconds so the start screen routes
 * onward, builds the activity that was started and takes a screenshot of that too. Native graphics
 * mode makes the view drawing produce real pixels. The printed LAUNCHED line names both activity
 * classes.
 */
package com.obveria.flamingocustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.testing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command, not a test (Surefire's default patterns skip its name): `mvn test -Dtest=Launch`.
 * Starts the backend stand-in in-process, points the app's settings at it, starts the manifest's launcher
 * activity under Robolectric and saves target/launch-start.png (the start screen) and target/launch.png
 * (the screen it routes on to).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        TestSupport.ensureServer();
        // A fixed screen size and density keep the screenshot dimensions the same on every run.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the launch intent, so a different launcher activity needs no
        // change here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> start = Robolectric.buildActivity(type, intent).setup()) {
            save(start.get(), "target/launch-start.png");
            // Idling two seconds of looper time runs the start screen's delayed routing, which
            // Robolectric records as a started intent rather than launching.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(app).getNextStartedActivity();
            Class<? extends Activity> nextType = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            try (ActivityController<? extends Activity> routed = Robolectric.buildActivity(nextType, next).setup()) {
                // Waits about half a second of real time so the routed screen's background work
                // can finish before the capture.
                long end = System.currentTimeMillis() + 500;
                TestSupport.waitFor(() -> System.currentTimeMillis() > end, 2000);
                save(routed.get(), "target/launch.png");
                System.out.println("LAUNCHED " + type.getName() + " -> " + nextType.getName());
            }
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        // Creates the target directory when it is missing, so the write does not fail on a fresh
        // checkout.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file);
    }
}
