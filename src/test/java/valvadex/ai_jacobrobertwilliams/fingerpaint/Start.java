/*
 * Drives the app from outside, the way a device would. launch starts the activity, replay turns a
 * text line into one touch gesture, and start feeds the input file through replay. report is
 * called after launch and after each line; it keeps the last alert it printed and the number of
 * toasts seen in fields, so each alert or toast is printed only once.
 */
package valvadex.ai_jacobrobertwilliams.fingerpaint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.youngandroid.runtime;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's start: runs the app as a phone does, replays finger input from -Dinput, prints each
 * line, every alert and toast that the app shows, and writes the window to -Dscreen as a PNG.
 * With -Drepl=true it first sets *this-is-the-repl*, as a live-testing companion does. Run with
 * mvn -q test -Dtest=Start -Dinput=FILE; plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** Launches the activity that the package manager resolves from the launcher intent. */
    static Activity launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // If the manifest has no MAIN/LAUNCHER activity in this package, launcher is null and the
        // next line throws NullPointerException.
        ResolveInfo launcher = application.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() creates, starts, resumes and shows the activity, so the form's onCreate, and
        // with it $define, has run by the time get() returns.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name)
                .asSubclass(Activity.class), intent).setup().get();
        // Idling runs the work posted during startup, such as layout, so the views have their
        // sizes before the first touch.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sends "tap X Y" or "drag X1 Y1 X2 Y2 ..." (window pixels) as touches through the window. */
    static void replay(Activity activity, String line) {
        String[] words = line.trim().split("\\s+");
        // The word count must be odd: the verb followed by x and y pairs. Since && binds tighter
        // than ||, this reads as (neither verb) || (even count), so "tap 10" and "drag 1 2 3" are
        // both rejected.
        if (!words[0].equals("tap") && !words[0].equals("drag") || words.length % 2 == 0) {
            throw new IllegalArgumentException("not a tap or drag: " + line);
        }
        View window = activity.getWindow().getDecorView();
        // Every event of one gesture shares this down time.
        long down = SystemClock.uptimeMillis();
        // For "tap 10 20" (3 words), i=1 sends DOWN at (10,20); i=3 equals the length, so it sends
        // UP at the pair two words back, (10,20) again. A drag with n points gives one DOWN, n-1
        // MOVEs and an UP that repeats the last point. The last step never reads past the array.
        for (int i = 1; i <= words.length; i += 2) {
            boolean last = i == words.length;
            int action = i == 1 ? MotionEvent.ACTION_DOWN : last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int point = last ? i - 2 : i;
            // The event goes to the decor view, which routes it to the child under the point, so
            // the coordinates are window pixels.
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    Float.parseFloat(words[point]), Float.parseFloat(words[point + 1]), 0));
        }
        // Idling after the gesture runs what the handlers posted, such as redraws, before the next
        // line or report.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property is "true", in any case. If the
        // property is absent, the flag is left unchanged.
        if (Boolean.getBoolean("repl")) {
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.set(Boolean.TRUE);
        }
        Activity activity = launch();
        report();
        // Without -Dinput, getProperty returns null and Paths.get throws NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            // Blank lines are neither printed nor replayed.
            if (!line.isBlank()) {
                System.out.println(line);
                replay(activity, line);
                report();
            }
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // If -Dscreen is not given, the PNG goes to target/screen.png.
        try (OutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The alert printed last; it is compared by identity, so the same dialog is never printed
     * twice.
     */
    private AlertDialog reported;
    /**
     * The number of toasts already counted. A toast whose text repeats the previous one is still
     * noticed, because the count grows.
     */
    private int toastsShown;

    /** Prints the alert and the latest toast, when they are new since the last report. */
    private void report() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null && alert != reported) {
            reported = alert;
            System.out.println("alert: " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > toastsShown) {
            toastsShown = toasts.size();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
