/*
 * Launches the app through the launcher intent under Robolectric and checks what a user would see
 * and get. The checks cover the form's title, orientation and layout, dots and lines left by taps
 * and drags, the colour and Wipe buttons, and how a failing handler is reported, either as an
 * alert or, with the REPL flag set, as a toast and printed text. Touches go through Start.replay
 * in window pixels, and shown renders the canvas view into a bitmap so its pixels can be compared.
 * The REPL flag is static runtime state, so the After method clears it and one test cannot change
 * the next.
 */
package valvadex.ai_jacobrobertwilliams.fingerpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.devtools.simple.runtime.events.EventDispatcher;
import com.google.youngandroid.runtime;

import gnu.lists.LList;
import gnu.mapping.SimpleSymbol;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the finger-paint form does, run as a user runs it, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
    /**
     * NAMES and COLOURS are parallel: index i is the label and the background of the i-th button
     * in the row, counted from the left.
     */
    static final String[] NAMES = {"Black", "Blue", "Green", "Red", "Yellow"};
    static final int[] COLOURS = {Color.BLACK, Color.BLUE, Color.GREEN, Color.RED, Color.YELLOW};
    /**
     * Both the alert and the REPL toast are expected to carry this text when Touched gets strings
     * instead of numbers.
     */
    static final String BAD_TOUCH = "The value here given to DrawCircle is not a number";

    @After
    public void leaveTheRepl() {
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.set(Boolean.FALSE);
    }

    /** Touches the canvas at points given in its own pixels. */
    static void touch(Screen1 form, String kind, int... points) {
        // The canvas's position in the window is added to every point, so callers can use canvas
        // pixels.
        int[] canvasAt = new int[2];
        form.DrawingCanvas.getView().getLocationInWindow(canvasAt);
        StringBuilder line = new StringBuilder(kind);
        for (int i = 0; i < points.length; i++) {
            // The points alternate x and y, so i % 2 picks the x offset for even indexes and the y
            // offset for odd ones. For example, with the canvas at (0, 56), "tap" with 100, 100
            // becomes "tap 100 156".
            line.append(' ').append(points[i] + canvasAt[i % 2]);
        }
        Start.replay(form, line.toString());
    }

    /** What the canvas shows: background image and drawing. */
    static Bitmap shown(Screen1 form) {
        View view = form.DrawingCanvas.getView();
        // View.draw paints the background drawable first and then onDraw, so the bitmap holds both
        // the image and the drawing.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shown));
        return shown;
    }

    /** Whether a pixel at or just before (x, y) has the colour: a line on a pixel edge covers those. */
    static boolean near(Bitmap shown, int x, int y, int colour) {
        // near(shown, 100, 200, c) is true when (100,200), (100,199) or (99,200) has colour c.
        // Because of this, x and y must both be at least 1, or getPixel throws.
        return shown.getPixel(x, y) == colour || shown.getPixel(x, y - 1) == colour || shown.getPixel(x - 1, y) == colour;
    }

    static CharSequence alertTitle() {
        // This reads the alert shown most recently, so each check must come right after the
        // dispatch that raised it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
    }

    @Test
    public void opensTheForm() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        assertEquals("SERIOUS CAT R SERIOUS", form.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, form.getRequestedOrientation());
        ViewGroup layout = (ViewGroup) form.getView();
        assertEquals(0xFF888888, ((ColorDrawable) layout.getBackground()).getColor());
        ViewGroup row = (ViewGroup) form.threebuttons.getView();
        // The order of children is fixed: the row first, then the canvas, then Wipe. The indexes
        // below depend on the order in which the form creates its components.
        assertSame(row, layout.getChildAt(0));
        assertEquals(layout.getWidth(), row.getWidth());
        for (int i = 0; i < NAMES.length; i++) {
            TextView button = (TextView) row.getChildAt(i);
            assertEquals(NAMES[i], button.getText().toString());
            assertEquals(COLOURS[i], ((ColorDrawable) button.getBackground()).getColor());
        }
        // Text colours are checked only for Black, which has white text, and Red, which has black
        // text.
        assertEquals(Color.WHITE, ((TextView) row.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row.getChildAt(3)).getCurrentTextColor());
        View canvas = layout.getChildAt(1);
        assertSame(form.DrawingCanvas.getView(), canvas);
        assertEquals(350, canvas.getHeight());
        assertEquals(layout.getWidth(), canvas.getWidth());
        // With a delta, assertEquals widens the ints to doubles, so 0x030303 is a tolerance on the
        // whole packed ARGB number, not on each channel.
        assertEquals(0xFFFFF8E1, shown(form).getPixel(2, 2), 0x030303);
        TextView wipe = (TextView) layout.getChildAt(2);
        assertEquals("Wipe", wipe.getText().toString());
        assertEquals(25f, wipe.getTextSize(), 0.01f);
        assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC), wipe.getTypeface());
    }

    @Test
    public void tapDrawsADotOfRadiusEight() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        touch(form, "tap", 100, 100);
        Bitmap shown = shown(form);
        // The dot is centred at (100,100). With a radius of eight, (106,100) lies inside it and
        // (110,100) outside.
        assertEquals(Color.BLACK, shown.getPixel(100, 100));
        assertEquals(Color.BLACK, shown.getPixel(106, 100));
        assertNotEquals(Color.BLACK, shown.getPixel(110, 100));
    }

    @Test
    public void dragDrawsFromEachPreviousPoint() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        // replay sends DOWN at (50,200), MOVE to (150,200), MOVE to (150,300), and then UP at
        // (150,300) again. That gives two Dragged events with midpoints (100,200) and (150,250),
        // and no Touched because the touch moved.
        touch(form, "drag", 50, 200, 150, 200, 150, 300);
        Bitmap shown = shown(form);
        assertTrue(near(shown, 100, 200, Color.BLACK));
        assertTrue(near(shown, 150, 250, Color.BLACK));
        // not from the start point, nor a dot where the drag began
        assertFalse(near(shown, 100, 250, Color.BLACK));
        assertFalse(near(shown, 48, 200, Color.BLACK));
    }

    @Test
    public void colourButtonsSetThePaint() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        ViewGroup row = (ViewGroup) form.threebuttons.getView();
        // Going from Yellow down to Black means the black dot is drawn after yellow was set. The
        // Black check therefore passes only if the Black button really sets the paint, not merely
        // because black is the starting colour. The dots fall at x = 30, 90, 150, 210 and 270, 60
        // apart, so dots of radius eight never overlap.
        for (int i = COLOURS.length - 1; i >= 0; i--) {
            row.getChildAt(i).performClick();
            touch(form, "tap", 30 + 60 * i, 100);
        }
        Bitmap shown = shown(form);
        for (int i = 0; i < COLOURS.length; i++) {
            assertEquals(NAMES[i], COLOURS[i], shown.getPixel(30 + 60 * i, 100));
        }
    }

    @Test
    public void wipeClearsTheDrawingAndKeepsTheImage() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        // The pixel is read before drawing, so the check after Wipe compares against whatever the
        // background image has at that point instead of a fixed colour.
        int image = shown(form).getPixel(180, 175);
        touch(form, "tap", 180, 175);
        assertEquals(Color.BLACK, shown(form).getPixel(180, 175));
        form.Wipe.getView().performClick();
        assertEquals(image, shown(form).getPixel(180, 175));
    }

    @Test
    public void failingHandlerShowsAnAlertThatEndsTheApp() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        // Strings where Touched expects numbers make the handler fail. dispatchEvent then answers
        // false, and an alert opens instead of an exception reaching the test.
        assertFalse(EventDispatcher.dispatchEvent(form.DrawingCanvas, "Touched", "here", "there", false));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bad Argument Type", alertTitle());
        assertEquals(BAD_TOUCH, shadowOf(alert).getMessage());
        assertFalse(form.isFinishing());
        Button end = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("End Application", end.getText().toString());
        end.performClick();
        // Idling the main looper runs anything the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void eventsReachTheirHandlersOnly() throws Exception {
        Screen1 form = (Screen1) Start.launch();
        // a wrong count of arguments is reported, not thrown
        assertFalse(EventDispatcher.dispatchEvent(form.DrawingCanvas, "Touched", 5f));
        assertEquals("Runtime Error", alertTitle());
        // a name that the form does not hold is unregistered
        EventDispatcher.registerEventForDelegation(form, "Ghost", "Haunt");
        assertFalse(EventDispatcher.dispatchEvent(form.Wipe, "Haunt"));
        form.addToFormEnvironment(SimpleSymbol.valueOf("Ghost"), form.Wipe);
        form.addToFormEnvironment(SimpleSymbol.valueOf("Ghost$Haunt"), form.ButtonBlue$Click);
        // Binding the names alone is not enough: this dispatch still fails. Only registering
        // again, after the bindings exist, lets the next dispatch reach ButtonBlue$Click.
        assertFalse(EventDispatcher.dispatchEvent(form.Wipe, "Haunt"));
        EventDispatcher.registerEventForDelegation(form, "Ghost", "Haunt");
        assertTrue(EventDispatcher.dispatchEvent(form.Wipe, "Haunt"));
        // a component under another name is not this one
        assertFalse(form.dispatchEvent(form.ButtonBlack, "Wipe", "Click", new Object[0]));
    }

    @Test
    public void replBuildsTheSameScreenAndReportsByToast() throws Exception {
        // The flag is set before launch because the checks below expect the form to read it while
        // it is being created. With the flag on, the lists of components to create and events to
        // register stay empty, yet the screen is built the same way.
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.set(Boolean.TRUE);
        Screen1 form = (Screen1) Start.launch();
        assertSame(LList.Empty, form.components$Mnto$Mncreate);
        assertSame(LList.Empty, form.events$Mnto$Mnregister);
        assertEquals("SERIOUS CAT R SERIOUS", form.getTitle().toString());
        assertEquals("Yellow", ((TextView) form.ButtonYellow.getView()).getText().toString());
        assertEquals(350, form.DrawingCanvas.getView().getHeight());
        form.ButtontRed.getView().performClick();
        touch(form, "tap", 100, 100);
        assertEquals(Color.RED, shown(form).getPixel(100, 100));

        // After repl is bound, the failure is expected as a toast and as a printed return tag,
        // with no alert.
        form.addToFormEnvironment(SimpleSymbol.valueOf("repl"), Boolean.TRUE);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // System.out is redirected only around the dispatch and is restored in finally, so a
        // throwing dispatch cannot leave the rest of the run's output captured.
        try {
            EventDispatcher.dispatchEvent(form.DrawingCanvas, "Touched", "here", "there", false);
        } finally {
            System.setOut(out);
        }
        assertEquals(BAD_TOUCH, ShadowToast.getTextOfLatestToast());
        assertEquals("<return tag=Problem blockid=0>FAILURE " + BAD_TOUCH + "</return>", printed.toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void symbolAppendJoinsNamesInOrder() throws Throwable {
        // assertSame shows that the joined name comes back as the one interned symbol. A String
        // element is not a Symbol, so it throws ClassCastException.
        assertSame(SimpleSymbol.valueOf("WipeClick"),
                Screen1.symbolAppend(new Object[]{SimpleSymbol.valueOf("Wipe"), SimpleSymbol.valueOf("Click")}));
        assertThrows(ClassCastException.class, () -> Screen1.symbolAppend(new Object[]{"Wipe"}));
    }
}
