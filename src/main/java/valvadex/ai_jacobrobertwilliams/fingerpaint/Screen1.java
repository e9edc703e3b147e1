/*
 * Builds a finger-painting screen with a row of colour buttons, a drawing canvas and a Wipe
 * button, and wires their events to handler methods. The work happens in two phases.
 * run(CallContext) resets the form's state and declares the form properties, components and
 * handlers. When the runtime's REPL flag is set it applies each of these at once; otherwise it
 * pushes descriptors onto work lists. $define then walks those lists to register events, bind
 * global variables, force deferred property setters, and build, configure and initialize the
 * components in declaration order. At event time dispatchEvent finds the handler bound in the form
 * environment, and handler or setup failures go to processException.
 */
package valvadex.ai_jacobrobertwilliams.fingerpaint;

import android.util.Log;
import android.widget.Toast;

import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.components.HandlesEventDispatching;
import com.google.devtools.simple.runtime.components.android.Button;
import com.google.devtools.simple.runtime.components.android.Canvas;
import com.google.devtools.simple.runtime.components.android.Form;
import com.google.devtools.simple.runtime.components.android.HorizontalArrangement;
import com.google.devtools.simple.runtime.components.android.util.RuntimeErrorAlert;
import com.google.devtools.simple.runtime.errors.YailRuntimeError;
import com.google.devtools.simple.runtime.events.EventDispatcher;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Location;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.ports;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * The Screen1 form: creates its components, sets their properties and
 * registers the event handlers defined for them.
 */
@SuppressWarnings("unchecked")
public class Screen1 extends Form implements Runnable {
    /**
     * Static handle on the current form. run resets it to null, and $define sets it to this only
     * after run returns, so the static getters below return null while the form is still being
     * declared.
     */
    public static Screen1 Screen1;
    /**
     * Zero-argument procedures built by the constructor on the shared frame. Promise thunks become
     * Promises whose forced value $define passes as a component's container, init thunks are run
     * in $define's second pass, and REPL init thunks go to addComponentWithinRepl. Although
     * static, some are reassigned by every constructor call, so they point at the frame of the
     * most recently built form.
     */
    static ModuleMethod nullValueThunk;
    static ModuleMethod buttonBlueInitThunk;
    static ModuleMethod buttonGreenReplInitThunk;
    static ModuleMethod buttonGreenInitThunk;
    static ModuleMethod buttonRedReplInitThunk;
    static ModuleMethod buttonRedInitThunk;
    static ModuleMethod buttonYellowReplInitThunk;
    static ModuleMethod formPropertiesThunk;
    static ModuleMethod buttonYellowInitThunk;
    static ModuleMethod drawingCanvasReplInitThunk;
    static ModuleMethod drawingCanvasPromiseThunk;
    static ModuleMethod drawingCanvasInitThunk;
    static ModuleMethod wipeReplInitThunk;
    static ModuleMethod wipePromiseThunk;
    static ModuleMethod wipeInitThunk;
    static ModuleMethod threebuttonsReplInitThunk;
    static ModuleMethod threebuttonsPromiseThunk;
    static ModuleMethod threebuttonsInitThunk;
    static ModuleMethod buttonBlackReplInitThunk;
    static ModuleMethod buttonBlackInitThunk;
    static ModuleMethod buttonBlueReplInitThunk;
    /**
     * Symbols that label the helper procedures built in the constructor; each ModuleMethod carries
     * its symbol as its name.
     */
    static final SimpleSymbol SYM_LOOKUP_HANDLER = SimpleSymbol.valueOf("lookup-handler");
    static final SimpleSymbol SYM_DISPATCH_EVENT = SimpleSymbol.valueOf("dispatchEvent");
    static final SimpleSymbol SYM_PROCESS_EXCEPTION = SimpleSymbol.valueOf("process-exception");
    static final SimpleSymbol SYM_ADD_TO_FORM_DO_AFTER_CREATION = SimpleSymbol.valueOf("add-to-form-do-after-creation");
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VARS = SimpleSymbol.valueOf("add-to-global-vars");
    static final SimpleSymbol SYM_ADD_TO_COMPONENTS = SimpleSymbol.valueOf("add-to-components");
    static final SimpleSymbol SYM_ADD_TO_EVENTS = SimpleSymbol.valueOf("add-to-events");
    static final SimpleSymbol SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT = SimpleSymbol.valueOf("add-to-global-var-environment");
    static final SimpleSymbol SYM_IS_BOUND_IN_FORM_ENVIRONMENT = SimpleSymbol.valueOf("is-bound-in-form-environment");
    static final SimpleSymbol SYM_LOOKUP_IN_FORM_ENVIRONMENT = SimpleSymbol.valueOf("lookup-in-form-environment");
    static final SimpleSymbol SYM_ADD_TO_FORM_ENVIRONMENT = SimpleSymbol.valueOf("add-to-form-environment");
    static final SimpleSymbol SYM_ANDROID_LOG_FORM = SimpleSymbol.valueOf("android-log-form");
    /**
     * Names for the debug flag location and for the six thread locations whose values
     * processException joins around an error message.
     */
    static final SimpleSymbol SYM_DEBUG_FORM = SimpleSymbol.valueOf("*debug-form*");
    static final SimpleSymbol SYM_CLOSE_BRACKET = SimpleSymbol.valueOf("*close-bracket*");
    static final SimpleSymbol SYM_RESULT_INDICATOR = SimpleSymbol.valueOf("*result-indicator*");
    static final SimpleSymbol SYM_FAILURE = SimpleSymbol.valueOf("*failure*");
    static final SimpleSymbol SYM_RETURN_TAG_ENDER = SimpleSymbol.valueOf("*return-tag-ender*");
    static final SimpleSymbol SYM_BLOCK_ID_INDICATOR = SimpleSymbol.valueOf("*block-id-indicator*");
    static final SimpleSymbol SYM_OPEN_BRACKET = SimpleSymbol.valueOf("*open-bracket*");
    /**
     * Handler names such as Wipe$Click are the keys under which run binds each handler in the form
     * environment, and lookupHandler must rebuild the same symbol from the component and event
     * names.
     */
    static final SimpleSymbol SYM_WIPE_CLICK = SimpleSymbol.valueOf("Wipe$Click");
    static final SimpleSymbol SYM_CLEAR = SimpleSymbol.valueOf("Clear");
    /**
     * Fully qualified class names: $define gives the non-REPL ones to Invoke.make to instantiate
     * the component, while the REPL ones are passed to addComponentWithinRepl.
     */
    static final FString WIPE_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final IntNum WIPE_TYPEFACE = IntNum.make(3);
    static final SimpleSymbol SYM_FONT_TYPEFACE = SimpleSymbol.valueOf("FontTypeface");
    static final IntNum WIPE_FONT_SIZE = IntNum.make(25);
    static final SimpleSymbol SYM_FONT_SIZE = SimpleSymbol.valueOf("FontSize");
    static final SimpleSymbol SYM_FONT_ITALIC = SimpleSymbol.valueOf("FontItalic");
    static final SimpleSymbol SYM_BOOLEAN_TYPE = SimpleSymbol.valueOf("boolean");
    static final SimpleSymbol SYM_FONT_BOLD = SimpleSymbol.valueOf("FontBold");
    static final SimpleSymbol SYM_WIPE = SimpleSymbol.valueOf("Wipe");
    static final FString WIPE_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final SimpleSymbol SYM_TOUCHED = SimpleSymbol.valueOf("Touched");
    static final SimpleSymbol SYM_DRAWING_CANVAS_TOUCHED = SimpleSymbol.valueOf("DrawingCanvas$Touched");
    static final SimpleSymbol SYM_NUMBER_TYPE = SimpleSymbol.valueOf("number");
    /**
     * One number type symbol per DrawCircle argument (x, y, radius), passed to callComponentMethod
     * beside the argument list; the string and integer in each make call only attach a source
     * position to that pair.
     */
    static final PairWithPosition DRAW_CIRCLE_ARG_TYPES = PairWithPosition.make(SYM_NUMBER_TYPE,
            PairWithPosition.make(SYM_NUMBER_TYPE,
            PairWithPosition.make(SYM_NUMBER_TYPE, LList.Empty,
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            344083),
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            344076),
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            344067);
    /**
     * Third DrawCircle argument in DrawingCanvas$Touched, so every touch draws a circle of radius
     * 8 at the touch point.
     */
    static final IntNum CIRCLE_RADIUS = IntNum.make(8);
    static final SimpleSymbol SYM_DRAW_CIRCLE = SimpleSymbol.valueOf("DrawCircle");
    static final SimpleSymbol SYM_DRAGGED = SimpleSymbol.valueOf("Dragged");
    static final SimpleSymbol SYM_DRAWING_CANVAS_DRAGGED = SimpleSymbol.valueOf("DrawingCanvas$Dragged");
    /**
     * Four number type symbols, one for each DrawLine coordinate (previous x, previous y, current
     * x, current y) passed by DrawingCanvas$Dragged.
     */
    static final PairWithPosition DRAW_LINE_ARG_TYPES = PairWithPosition.make(SYM_NUMBER_TYPE,
            PairWithPosition.make(SYM_NUMBER_TYPE,
            PairWithPosition.make(SYM_NUMBER_TYPE,
            PairWithPosition.make(SYM_NUMBER_TYPE, LList.Empty,
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            307226),
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            307219),
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            307212),
            "/tmp/1317404322420_240430451654_1617133-0/youngandroidproject/../src/valvadex/ai_exampleuser/fingerpaint/Screen1.yail",
            307203);
    static final SimpleSymbol SYM_DRAW_LINE = SimpleSymbol.valueOf("DrawLine");
    static final FString DRAWING_CANVAS_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Canvas");
    /**
     * Canvas Height, set identically by both canvas init thunks.
     */
    static final IntNum CANVAS_HEIGHT = IntNum.make(350);
    static final SimpleSymbol SYM_HEIGHT = SimpleSymbol.valueOf("Height");
    static final SimpleSymbol SYM_BACKGROUND_IMAGE = SimpleSymbol.valueOf("BackgroundImage");
    static final FString DRAWING_CANVAS_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Canvas");
    static final SimpleSymbol SYM_BUTTON_YELLOW_CLICK = SimpleSymbol.valueOf("ButtonYellow$Click");
    /**
     * Paint colours given to PaintColor stay single-word signed values. PAINT_YELLOW is -256,
     * while BUTTON_YELLOW_BACKGROUND holds the same low 32 bits as a positive number.
     */
    static final IntNum PAINT_YELLOW = IntNum.make(-256);
    static final FString BUTTON_YELLOW_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    // Colour values built from two words are the unsigned ARGB values
    static final IntNum BUTTON_YELLOW_BACKGROUND = IntNum.make(new int[]{-256, 0});
    static final SimpleSymbol SYM_BUTTON_YELLOW = SimpleSymbol.valueOf("ButtonYellow");
    static final FString BUTTON_YELLOW_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    /**
     * The component really is named ButtontRed. Its symbols, its field and the delegation string
     * in run all spell it that way, and they must stay identical for $define's SlotSet and
     * dispatchEvent's lookup to match.
     */
    static final SimpleSymbol SYM_BUTTONT_RED_CLICK = SimpleSymbol.valueOf("ButtontRed$Click");
    static final IntNum PAINT_RED = IntNum.make(-65536);
    static final FString BUTTON_RED_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final IntNum BUTTON_RED_TEXT_COLOR = IntNum.make(new int[]{-16777216, 0});
    static final IntNum BUTTON_RED_BACKGROUND = IntNum.make(new int[]{-65536, 0});
    static final SimpleSymbol SYM_BUTTONT_RED = SimpleSymbol.valueOf("ButtontRed");
    static final FString BUTTON_RED_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final SimpleSymbol SYM_BUTTON_GREEN_CLICK = SimpleSymbol.valueOf("ButtonGreen$Click");
    static final IntNum PAINT_GREEN = IntNum.make(-16711936);
    static final FString BUTTON_GREEN_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final IntNum BUTTON_GREEN_BACKGROUND = IntNum.make(new int[]{-16711936, 0});
    static final SimpleSymbol SYM_BUTTON_GREEN = SimpleSymbol.valueOf("ButtonGreen");
    static final FString BUTTON_GREEN_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final SimpleSymbol SYM_BUTTON_BLUE_CLICK = SimpleSymbol.valueOf("ButtonBlue$Click");
    static final IntNum PAINT_BLUE = IntNum.make(-16776961);
    static final FString BUTTON_BLUE_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final IntNum BUTTON_BLUE_BACKGROUND = IntNum.make(new int[]{-16776961, 0});
    static final SimpleSymbol SYM_BUTTON_BLUE = SimpleSymbol.valueOf("ButtonBlue");
    static final FString BUTTON_BLUE_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final SimpleSymbol SYM_CLICK = SimpleSymbol.valueOf("Click");
    static final SimpleSymbol SYM_BUTTON_BLACK_CLICK = SimpleSymbol.valueOf("ButtonBlack$Click");
    static final IntNum PAINT_BLACK = IntNum.make(-16777216);
    static final SimpleSymbol SYM_PAINT_COLOR = SimpleSymbol.valueOf("PaintColor");
    static final SimpleSymbol SYM_DRAWING_CANVAS = SimpleSymbol.valueOf("DrawingCanvas");
    static final FString BUTTON_BLACK_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final IntNum BUTTON_BLACK_TEXT_COLOR = IntNum.make(new int[]{-1, 0});
    static final SimpleSymbol SYM_TEXT_COLOR = SimpleSymbol.valueOf("TextColor");
    static final SimpleSymbol SYM_TEXT = SimpleSymbol.valueOf("Text");
    static final IntNum BUTTON_BLACK_BACKGROUND = IntNum.make(new int[]{-16777216, 0});
    static final SimpleSymbol SYM_BUTTON_BLACK = SimpleSymbol.valueOf("ButtonBlack");
    static final FString BUTTON_BLACK_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.Button");
    static final FString THREEBUTTONS_TYPE = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
    /**
     * Shared Width value for the threebuttons arrangement and DrawingCanvas.
     */
    static final IntNum FILL_PARENT = IntNum.make(-2);
    static final SimpleSymbol SYM_WIDTH = SimpleSymbol.valueOf("Width");
    static final SimpleSymbol SYM_THREEBUTTONS = SimpleSymbol.valueOf("threebuttons");
    static final FString THREEBUTTONS_REPL_TYPE = new FString("com.google.devtools.simple.runtime.components.android.HorizontalArrangement");
    static final SimpleSymbol SYM_TITLE = SimpleSymbol.valueOf("Title");
    static final SimpleSymbol SYM_SCREEN_ORIENTATION = SimpleSymbol.valueOf("ScreenOrientation");
    static final SimpleSymbol SYM_TEXT_TYPE = SimpleSymbol.valueOf("text");
    static final SimpleSymbol SYM_ICON = SimpleSymbol.valueOf("Icon");
    /**
     * Form background colour, applied both in run's REPL branch and in setFormProperties.
     */
    static final IntNum FORM_BACKGROUND_COLOR = IntNum.make(new int[]{-7829368, 0});
    static final SimpleSymbol SYM_BACKGROUND_COLOR = SimpleSymbol.valueOf("BackgroundColor");
    static final SimpleSymbol SYM_THE_NULL_VALUE = SimpleSymbol.valueOf("*the-null-value*");
    static final SimpleSymbol SYM_GET = SimpleSymbol.valueOf("get");
    static final SimpleSymbol SYM_SHOW = SimpleSymbol.valueOf("show");
    /**
     * Passed as the duration argument of Toast.makeText in processException.
     */
    static final IntNum TOAST_DURATION = IntNum.make(5);
    static final SimpleSymbol SYM_GET_MESSAGE = SimpleSymbol.valueOf("getMessage");
    static final SimpleSymbol SYM_MAKE_TEXT = SimpleSymbol.valueOf("makeText");
    /**
     * Form-environment key that processException tests to choose between a toast plus printed
     * message and an alert. run binds it to FALSE.
     */
    static final SimpleSymbol SYM_REPL = SimpleSymbol.valueOf("repl");
    static final SimpleSymbol SYM_SCREEN1 = SimpleSymbol.valueOf("Screen1");
    /**
     * Thread-location handles for the markers processException places around an error message. It
     * reads each location and then calls get on the value found there while building the message,
     * not when the class loads.
     */
    static final Location openBracketLocation = ThreadLocation.getInstance(SYM_OPEN_BRACKET, null);
    static final Location blockIdIndicatorLocation = ThreadLocation.getInstance(SYM_BLOCK_ID_INDICATOR, null);
    static final Location returnTagEnderLocation = ThreadLocation.getInstance(SYM_RETURN_TAG_ENDER, null);
    static final Location failureLocation = ThreadLocation.getInstance(SYM_FAILURE, null);
    static final Location resultIndicatorLocation = ThreadLocation.getInstance(SYM_RESULT_INDICATOR, null);
    static final Location closeBracketLocation = ThreadLocation.getInstance(SYM_CLOSE_BRACKET, null);
    /**
     * Null until $define creates each component and stores it with SlotSet under the field whose
     * name equals the component's symbol, so renaming a field without its symbol breaks creation.
     */
    public Button ButtonBlack;
    public Button ButtonBlue;
    public Button ButtonGreen;
    public Button ButtonYellow;
    public Button ButtontRed;
    public Canvas DrawingCanvas;
    public Button Wipe;
    /**
     * Work lists filled by run when the REPL flag is FALSE. Every add method conses onto the
     * front, so entries are newest first. $define reverses the component, global-variable and
     * after-creation lists, but walks the event list as stored.
     */
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Maps symbols to handler procedures, component instances, the repl flag and the form itself.
     * The global-variable environment holds values such as *the-null-value*.
     */
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    public HorizontalArrangement threebuttons;
    /**
     * androidLogForm writes to the log only while this location holds something other than FALSE,
     * and run sets it to FALSE.
     */
    public final Location $Stdebug$Mnform$St;
    /**
     * Procedure objects for the form's helper methods, all sharing one frame and told apart by the
     * selector number given in the constructor.
     */
    public final ModuleMethod android$Mnlog$Mnform;
    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;
    final ModuleMethod buttonBlackPromiseThunk;
    /**
     * Event handler procedures. run binds each one in the form environment under its full event
     * symbol, and dispatchEvent calls them through Scheme.apply.
     */
    public final ModuleMethod ButtonBlack$Click;
    final ModuleMethod buttonBluePromiseThunk;
    public final ModuleMethod ButtonBlue$Click;
    final ModuleMethod buttonGreenPromiseThunk;
    public final ModuleMethod ButtonGreen$Click;
    final ModuleMethod buttonRedPromiseThunk;
    public final ModuleMethod ButtontRed$Click;
    final ModuleMethod buttonYellowPromiseThunk;
    public final ModuleMethod ButtonYellow$Click;
    public final ModuleMethod DrawingCanvas$Dragged;
    public final ModuleMethod DrawingCanvas$Touched;
    public final ModuleMethod Wipe$Click;

    /**
     * Registers the module, then creates the debug location and one frame that every procedure
     * shares; the frame gets a back reference through $main so the procedures can reach this form
     * instance.
     */
    public Screen1() {
        ModuleInfo.register(this);
        $Stdebug$Mnform$St = Location.make(SYM_DEBUG_FORM);
        // Selector numbers must stay unique within this frame, because each ModuleMethod carries
        // only its number and the frame uses it to pick which body to run.
        Screen1$frame frame = new Screen1$frame();
        frame.$main = this;
        // The last argument packs the argument counts as minimum plus maximum shifted left 12
        // bits. 4097 is 1 + (1 << 12) for exactly one argument, 8193 allows one or two, 8194
        // exactly two, and 16388 exactly four. 28679 (7 + 28672) gives Dragged its seven, 12291
        // gives Touched three, and 0 means none.
        android$Mnlog$Mnform = new ModuleMethod(frame, 1, SYM_ANDROID_LOG_FORM, 4097);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, SYM_ADD_TO_FORM_ENVIRONMENT, 8194);
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, SYM_LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, SYM_IS_BOUND_IN_FORM_ENVIRONMENT, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, SYM_ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        add$Mnto$Mnevents = new ModuleMethod(frame, 7, SYM_ADD_TO_EVENTS, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(frame, 8, SYM_ADD_TO_COMPONENTS, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, SYM_ADD_TO_GLOBAL_VARS, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, SYM_ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        process$Mnexception = new ModuleMethod(frame, 11, SYM_PROCESS_EXCEPTION, 4097);
        dispatchEvent = new ModuleMethod(frame, 12, SYM_DISPATCH_EVENT, 16388);
        lookup$Mnhandler = new ModuleMethod(frame, 13, SYM_LOOKUP_HANDLER, 8194);
        // Unnamed procedure whose result $define binds as *the-null-value* in the global-variable
        // environment.
        nullValueThunk = new ModuleMethod(frame, 14, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime7281188636471769320.scm:535");
        $define = new ModuleMethod(frame, 15, "$define", 0);
        formPropertiesThunk = new ModuleMethod(frame, 16, null, 0);
        threebuttonsReplInitThunk = new ModuleMethod(frame, 17, null, 0);
        threebuttonsPromiseThunk = new ModuleMethod(frame, 18, null, 0);
        threebuttonsInitThunk = new ModuleMethod(frame, 19, null, 0);
        buttonBlackReplInitThunk = new ModuleMethod(frame, 20, null, 0);
        buttonBlackPromiseThunk = new ModuleMethod(frame, 21, null, 0);
        buttonBlackInitThunk = new ModuleMethod(frame, 22, null, 0);
        ButtonBlack$Click = new ModuleMethod(frame, 23, SYM_BUTTON_BLACK_CLICK, 0);
        buttonBlueReplInitThunk = new ModuleMethod(frame, 24, null, 0);
        buttonBluePromiseThunk = new ModuleMethod(frame, 25, null, 0);
        buttonBlueInitThunk = new ModuleMethod(frame, 26, null, 0);
        ButtonBlue$Click = new ModuleMethod(frame, 27, SYM_BUTTON_BLUE_CLICK, 0);
        buttonGreenReplInitThunk = new ModuleMethod(frame, 28, null, 0);
        buttonGreenPromiseThunk = new ModuleMethod(frame, 29, null, 0);
        buttonGreenInitThunk = new ModuleMethod(frame, 30, null, 0);
        ButtonGreen$Click = new ModuleMethod(frame, 31, SYM_BUTTON_GREEN_CLICK, 0);
        buttonRedReplInitThunk = new ModuleMethod(frame, 32, null, 0);
        buttonRedPromiseThunk = new ModuleMethod(frame, 33, null, 0);
        buttonRedInitThunk = new ModuleMethod(frame, 34, null, 0);
        ButtontRed$Click = new ModuleMethod(frame, 35, SYM_BUTTONT_RED_CLICK, 0);
        buttonYellowReplInitThunk = new ModuleMethod(frame, 36, null, 0);
        buttonYellowPromiseThunk = new ModuleMethod(frame, 37, null, 0);
        buttonYellowInitThunk = new ModuleMethod(frame, 38, null, 0);
        ButtonYellow$Click = new ModuleMethod(frame, 39, SYM_BUTTON_YELLOW_CLICK, 0);
        drawingCanvasReplInitThunk = new ModuleMethod(frame, 40, null, 0);
        drawingCanvasPromiseThunk = new ModuleMethod(frame, 41, null, 0);
        drawingCanvasInitThunk = new ModuleMethod(frame, 42, null, 0);
        DrawingCanvas$Dragged = new ModuleMethod(frame, 43, SYM_DRAWING_CANVAS_DRAGGED, 28679);
        DrawingCanvas$Touched = new ModuleMethod(frame, 44, SYM_DRAWING_CANVAS_TOUCHED, 12291);
        wipeReplInitThunk = new ModuleMethod(frame, 45, null, 0);
        wipePromiseThunk = new ModuleMethod(frame, 46, null, 0);
        wipeInitThunk = new ModuleMethod(frame, 47, null, 0);
        Wipe$Click = new ModuleMethod(frame, 48, SYM_WIPE_CLICK, 0);
    }

    /**
     * Resets every piece of per-form state first, so a second run starts from fresh environments
     * and empty lists. Each later block then tests the runtime's REPL flag on its own. When set,
     * it applies the property, component or handler immediately; when FALSE, it records it for
     * $define.
     */
    public final void run(CallContext $ctx) throws Throwable {
        // REPL-mode results are written to this consumer. When entered through run(), that is
        // VoidConsumer, so they are discarded.
        Consumer $result = $ctx.consumer;
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        $Stdebug$Mnform$St.set(Boolean.FALSE);
        // For this form the environments are named Screen1 and Screen1-global-vars.
        form$Mnenvironment = Environment.make(misc.symbol$To$String(SYM_SCREEN1));
        global$Mnvar$Mnenvironment = Environment.make(strings.stringAppend(misc.symbol$To$String(SYM_SCREEN1),
                "-global-vars").toString());
        // Cleared so that getForm and the other static getters report no form until $define
        // publishes this instance.
        Screen1 = null;
        form$Mnname$Mnsymbol = SYM_SCREEN1;
        events$Mnto$Mnregister = LList.Empty;
        components$Mnto$Mncreate = LList.Empty;
        global$Mnvars$Mnto$Mncreate = LList.Empty;
        form$Mndo$Mnafter$Mncreation = LList.Empty;
        // Binding repl to FALSE here sends later processException calls to the alert path unless
        // something rebinds it.
        addToFormEnvironment(SYM_REPL, Boolean.FALSE);
        ((Runnable) require.find("com.google.youngandroid.runtime")).run();
        // In REPL mode the four form properties are set now. Otherwise the same settings run later
        // from setFormProperties' thunk.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_BACKGROUND_COLOR, FORM_BACKGROUND_COLOR, SYM_NUMBER_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ICON, "serious_cat_is_serious.jpg", SYM_TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_SCREEN_ORIENTATION, "portrait", SYM_TEXT_TYPE);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "SERIOUS CAT R SERIOUS",
                    SYM_TEXT_TYPE), $result);
        } else {
            // Wrapped in a Promise so the setter runs only when $define forces it, after global
            // variables are bound and before any component is created.
            addToFormDoAfterCreation(new Promise(formPropertiesThunk));
        }
        // The arrangement is declared before the buttons that name it as their container. Because
        // $define reverses the component list, it is also created first.
        threebuttons = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, THREEBUTTONS_REPL_TYPE, SYM_THREEBUTTONS,
                    threebuttonsReplInitThunk), $result);
        } else {
            addToComponents(new Promise(threebuttonsPromiseThunk), THREEBUTTONS_TYPE, SYM_THREEBUTTONS,
                    threebuttonsInitThunk);
        }
        ButtonBlack = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            // Each button names threebuttons as its parent, whereas DrawingCanvas and Wipe name
            // Screen1.
            Values.writeValues(runtime.addComponentWithinRepl(SYM_THREEBUTTONS, BUTTON_BLACK_REPL_TYPE, SYM_BUTTON_BLACK,
                    buttonBlackReplInitThunk), $result);
        } else {
            addToComponents(new Promise(buttonBlackPromiseThunk), BUTTON_BLACK_TYPE, SYM_BUTTON_BLACK,
                    buttonBlackInitThunk);
        }
        // Every handler takes the same two steps after its component. First it is bound under its
        // full event symbol so lookupHandler can find it. Then its event is registered, at once
        // with the current form in REPL mode or recorded as a (component . event) pair for
        // $define.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_BUTTON_BLACK_CLICK, ButtonBlack$Click);
        } else {
            addToFormEnvironment(SYM_BUTTON_BLACK_CLICK, ButtonBlack$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            // These strings must match the component symbols, since dispatchEvent converts the
            // incoming component name back to a symbol to look it up.
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "ButtonBlack", "Click");
        } else {
            addToEvents(SYM_BUTTON_BLACK, SYM_CLICK);
        }
        ButtonBlue = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_THREEBUTTONS, BUTTON_BLUE_REPL_TYPE, SYM_BUTTON_BLUE,
                    buttonBlueReplInitThunk), $result);
        } else {
            addToComponents(new Promise(buttonBluePromiseThunk), BUTTON_BLUE_TYPE, SYM_BUTTON_BLUE,
                    buttonBlueInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_BUTTON_BLUE_CLICK, ButtonBlue$Click);
        } else {
            addToFormEnvironment(SYM_BUTTON_BLUE_CLICK, ButtonBlue$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "ButtonBlue", "Click");
        } else {
            addToEvents(SYM_BUTTON_BLUE, SYM_CLICK);
        }
        ButtonGreen = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_THREEBUTTONS, BUTTON_GREEN_REPL_TYPE,
                    SYM_BUTTON_GREEN, buttonGreenReplInitThunk), $result);
        } else {
            addToComponents(new Promise(buttonGreenPromiseThunk), BUTTON_GREEN_TYPE, SYM_BUTTON_GREEN,
                    buttonGreenInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_BUTTON_GREEN_CLICK, ButtonGreen$Click);
        } else {
            addToFormEnvironment(SYM_BUTTON_GREEN_CLICK, ButtonGreen$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "ButtonGreen", "Click");
        } else {
            addToEvents(SYM_BUTTON_GREEN, SYM_CLICK);
        }
        ButtontRed = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_THREEBUTTONS, BUTTON_RED_REPL_TYPE, SYM_BUTTONT_RED,
                    buttonRedReplInitThunk), $result);
        } else {
            addToComponents(new Promise(buttonRedPromiseThunk), BUTTON_RED_TYPE, SYM_BUTTONT_RED, buttonRedInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_BUTTONT_RED_CLICK, ButtontRed$Click);
        } else {
            addToFormEnvironment(SYM_BUTTONT_RED_CLICK, ButtontRed$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "ButtontRed", "Click");
        } else {
            addToEvents(SYM_BUTTONT_RED, SYM_CLICK);
        }
        ButtonYellow = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_THREEBUTTONS, BUTTON_YELLOW_REPL_TYPE,
                    SYM_BUTTON_YELLOW, buttonYellowReplInitThunk), $result);
        } else {
            addToComponents(new Promise(buttonYellowPromiseThunk), BUTTON_YELLOW_TYPE, SYM_BUTTON_YELLOW,
                    buttonYellowInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_BUTTON_YELLOW_CLICK, ButtonYellow$Click);
        } else {
            addToFormEnvironment(SYM_BUTTON_YELLOW_CLICK, ButtonYellow$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "ButtonYellow", "Click");
        } else {
            addToEvents(SYM_BUTTON_YELLOW, SYM_CLICK);
        }
        // The canvas has two events, Dragged and Touched, and each gets its own binding and
        // registration.
        DrawingCanvas = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, DRAWING_CANVAS_REPL_TYPE, SYM_DRAWING_CANVAS,
                    drawingCanvasReplInitThunk), $result);
        } else {
            addToComponents(new Promise(drawingCanvasPromiseThunk), DRAWING_CANVAS_TYPE, SYM_DRAWING_CANVAS,
                    drawingCanvasInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_DRAWING_CANVAS_DRAGGED, DrawingCanvas$Dragged);
        } else {
            addToFormEnvironment(SYM_DRAWING_CANVAS_DRAGGED, DrawingCanvas$Dragged);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "DrawingCanvas", "Dragged");
        } else {
            addToEvents(SYM_DRAWING_CANVAS, SYM_DRAGGED);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_DRAWING_CANVAS_TOUCHED, DrawingCanvas$Touched);
        } else {
            addToFormEnvironment(SYM_DRAWING_CANVAS_TOUCHED, DrawingCanvas$Touched);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "DrawingCanvas", "Touched");
        } else {
            addToEvents(SYM_DRAWING_CANVAS, SYM_TOUCHED);
        }
        // Wipe is declared last, so after reversal it is the last component $define creates,
        // configures and initializes.
        Wipe = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(SYM_SCREEN1, WIPE_REPL_TYPE, SYM_WIPE, wipeReplInitThunk),
                    $result);
        } else {
            addToComponents(new Promise(wipePromiseThunk), WIPE_TYPE, SYM_WIPE, wipeInitThunk);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            runtime.addToCurrentFormEnvironment(SYM_WIPE_CLICK, Wipe$Click);
        } else {
            addToFormEnvironment(SYM_WIPE_CLICK, Wipe$Click);
        }
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St.get() != Boolean.FALSE) {
            EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St.get(),
                    "Wipe", "Click");
        } else {
            addToEvents(SYM_WIPE, SYM_CLICK);
        }
        // Called once, after every component and handler has been applied or recorded.
        runtime.initRuntime(Boolean.FALSE);
    }

    /**
     * When debugging is on, returns Log.i's integer result wrapped as an IntNum; otherwise returns
     * the empty Values without logging.
     */
    public Object androidLogForm(Object message) {
        if ($Stdebug$Mnform$St.get() != Boolean.FALSE) {
            return IntNum.make(Log.i("YAIL", message == null ? null : message.toString()));
        }
        return Values.empty;
    }

    /**
     * The message is formatted before androidLogForm checks the debug flag, and then the symbol is
     * bound to the value in the form environment.
     */
    public void addToFormEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.format(Boolean.FALSE, "Adding ~A to env ~A with value ~A", symbol, form$Mnenvironment,
                value));
        form$Mnenvironment.put(symbol, value);
    }

    public Object lookupInFormEnvironment(Symbol symbol, Object valueToReturnIfUnbound) {
        // Without an environment, or when the symbol is unbound, the default is returned
        return form$Mnenvironment == null || !form$Mnenvironment.isBound(symbol) ? valueToReturnIfUnbound
                : form$Mnenvironment.get(symbol);
    }

    /**
     * Needs form$Mnenvironment to have been made by run; unlike lookupInFormEnvironment it makes
     * no null test.
     */
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return form$Mnenvironment.isBound(symbol);
    }

    /**
     * $define calls this with the already evaluated value of each global-variable thunk.
     */
    public void addToGlobalVarEnvironment(Symbol name, Object value) {
        androidLogForm(Format.format(Boolean.FALSE, "Adding ~A to env ~A with value ~A", name,
                global$Mnvar$Mnenvironment, value));
        global$Mnvar$Mnenvironment.put(name, value);
    }

    /**
     * Prepends a (component . event) pair. After a non-REPL run the list starts (Wipe . Click),
     * then (DrawingCanvas . Touched), (DrawingCanvas . Dragged), and ends with (ButtonBlack .
     * Click).
     */
    public void addToEvents(Object componentObject, Object eventName) {
        events$Mnto$Mnregister = lists.cons(lists.cons(componentObject, eventName), events$Mnto$Mnregister);
    }

    /**
     * Descriptor layout is container promise, class name, component symbol and init thunk. $define
     * reads these with car, cadr, caddr and cadddr, and skips the init step when the thunk is
     * FALSE.
     */
    public void addToComponents(Object container, Object componentType, Object componentName, Object initThunk) {
        components$Mnto$Mncreate = lists.cons(LList.list4(container, componentType, componentName, initThunk),
                components$Mnto$Mncreate);
    }

    /**
     * Each entry is a two-element list of the variable symbol and a thunk that computes its value,
     * read by $define with car and cadr.
     */
    public void addToGlobalVars(Object var, Object getValueThunk) {
        global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, getValueThunk), global$Mnvars$Mnto$Mncreate);
    }

    /**
     * Entries are Promises that $define forces in declaration order once the global variables are
     * bound.
     */
    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
    }

    /**
     * Reports an error in one of two ways, keyed on the repl binding in the form environment. Both
     * paths return the empty Values.
     */
    public Object processException(Object ex) {
        try {
            // REPL path: shows a toast and writes a marked message to the output port, but only
            // when toastAllowed permits; otherwise it does nothing.
            if (lookupInFormEnvironment(SYM_REPL) != Boolean.FALSE) {
                if (toastAllowed()) {
                    // Reflectively calls Toast.makeText(this, ex.getMessage(), TOAST_DURATION) and
                    // then calls show on the toast it returns.
                    Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(Invoke.invokeStatic.applyN(new Object[]{
                            Toast.class, SYM_MAKE_TEXT, this,
                            Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE)),
                            TOAST_DURATION}), SYM_SHOW));
                    // Nine pieces joined in order: open bracket marker, Problem, block-id marker,
                    // block id 0, return-tag ender, failure marker, result marker, the exception
                    // message and the close bracket marker.
                    Object[] parts = new Object[9];
                    parts[0] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(openBracketLocation.get(),
                            SYM_GET));
                    parts[1] = "Problem";
                    parts[2] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(
                            blockIdIndicatorLocation.get(), SYM_GET));
                    parts[3] = "0";
                    parts[4] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(returnTagEnderLocation.get(),
                            SYM_GET));
                    parts[5] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(failureLocation.get(),
                            SYM_GET));
                    parts[6] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(
                            resultIndicatorLocation.get(), SYM_GET));
                    parts[7] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
                    parts[8] = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(closeBracketLocation.get(),
                            SYM_GET));
                    // The joined string goes to the current output port and is flushed at once so
                    // it is not held in a buffer.
                    ports.display(strings.stringAppend(parts));
                    ports.forceOutput();
                }
                return Values.empty;
            }
            // Non-REPL path: shows an alert built from the exception message. The second argument
            // is the YailRuntimeError's error type when ex is one, otherwise Runtime Error.
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, SYM_GET_MESSAGE));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
                    "End Application");
            return Values.empty;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
        boolean result = false;
        if (isBoundInFormEnvironment(componentSymbol)) {
            // Identity test: an event from another object carrying the same name is ignored and
            // returns false, and unlike the unbound case it stays registered.
            if (lookupInFormEnvironment(componentSymbol) == component) {
                Object handler = lookupHandler(componentName, eventName);
                try {
                    // The event arguments become a Scheme list and are spread over the handler.
                    // Touched therefore receives x, y and the sprite flag as three arguments.
                    Scheme.apply.apply2(handler, LList.makeList(args, 0));
                    result = true;
                } catch (Throwable ex) {
                    androidLogForm(ex.getMessage());
                    processException(ex);
                    result = false;
                }
            }
        } else {
            // For a name not bound in the form environment, delegation of this event to this form
            // is removed so later events of that kind are no longer routed here.
            EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
            result = false;
        }
        return result;
    }

    /**
     * Rebuilds the handler's symbol from the two names, so ("Wipe", "Click") must yield the symbol
     * Wipe$Click under which run bound Wipe's handler. An unbound name gives FALSE.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null
                ? null : componentName.toString(), eventName == null ? null : eventName.toString())));
    }

    /**
     * Full form setup in this order: run, publish the form, register recorded events, bind global
     * variables, force deferred form actions, then create, configure and initialize the
     * components.
     */
    public void $define() throws Throwable {
        Language.setDefaultLanguage(Scheme.getInstance());
        // A failure in run is reported but does not stop $define, so the remaining steps still run
        // on whatever was recorded.
        try {
            run();
        } catch (Exception ex) {
            androidLogForm(ex.getMessage());
            processException(ex);
        }
        // Publishing happens only after run, because run resets Screen1 to null. Binding Screen1
        // lets property setters find the form by that name.
        Screen1 = this;
        addToFormEnvironment(SYM_SCREEN1, this);
        // After a non-REPL run this registers every recorded pair, converting both symbols to
        // strings. In REPL mode run registered events directly and the list stays empty.
        Object events = events$Mnto$Mnregister;
        while (events != LList.Empty) {
            Pair pair = (Pair) events;
            Object eventInfo = pair.getCar();
            Object componentName = lists.car.apply1(eventInfo);
            Object eventName = lists.cdr.apply1(eventInfo);
            EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(),
                    eventName == null ? null : eventName.toString());
            events = pair.getCdr();
        }
        try {
            // run never calls addToGlobalVars, so this null-value entry is the only global
            // variable this form defines.
            addToGlobalVars(SYM_THE_NULL_VALUE, nullValueThunk);
            // Each thunk is applied now and its result bound, so every global value exists before
            // any deferred form action or component is created.
            Object values = lists.reverse(global$Mnvars$Mnto$Mncreate);
            while (values != LList.Empty) {
                Pair pair = (Pair) values;
                Object varValue = pair.getCar();
                Object var = lists.car.apply1(varValue);
                Object getValue = lists.cadr.apply1(varValue);
                addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(getValue));
                values = pair.getCdr();
            }
            // For this form the only after-creation entry is the form-properties Promise, so the
            // form's properties are set before any component exists.
            Object afterCreation = lists.reverse(form$Mndo$Mnafter$Mncreation);
            while (afterCreation != LList.Empty) {
                Pair pair = (Pair) afterCreation;
                misc.force(pair.getCar());
                afterCreation = pair.getCdr();
            }
            // Reversed once and reused for all three passes. After a non-REPL run the order is
            // threebuttons, ButtonBlack, ButtonBlue, ButtonGreen, ButtontRed, ButtonYellow,
            // DrawingCanvas, Wipe.
            LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);
            Object components = componentDescriptors;
            while (components != LList.Empty) {
                Pair pair = (Pair) components;
                Object componentInfo = pair.getCar();
                Object componentName = lists.caddr.apply1(componentInfo);
                // Instantiates the named class with one argument, the forced container Promise.
                // Because threebuttons comes earlier in the list, it is already created and bound
                // when the buttons that name it as parent are built.
                Object componentInstance = Invoke.make.apply2(lists.cadr.apply1(componentInfo),
                        misc.force(lists.car.apply1(componentInfo)));
                SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentInstance);
                // Stored both as a field and in the form environment. dispatchEvent compares
                // against the environment entry by identity.
                addToFormEnvironment((Symbol) componentName, componentInstance);
                components = pair.getCdr();
            }
            // Second pass: no init thunk runs until every component exists and is bound, so a
            // property setter can refer to any component by symbol.
            components = componentDescriptors;
            while (components != LList.Empty) {
                Pair pair = (Pair) components;
                Object componentInfo = pair.getCar();
                Object initThunk = lists.cadddr.apply1(componentInfo);
                if (initThunk != Boolean.FALSE) {
                    Scheme.applyToArgs.apply1(initThunk);
                }
                components = pair.getCdr();
            }
            // Third pass: callInitialize runs on each component only after all properties have
            // been set. The component is fetched back from its field by name.
            components = componentDescriptors;
            while (components != LList.Empty) {
                Pair pair = (Pair) components;
                Object componentInfo = pair.getCar();
                Object componentName = lists.caddr.apply1(componentInfo);
                callInitialize(SlotGet.field.apply2(this, componentName));
                components = pair.getCdr();
            }
        } catch (YailRuntimeError e) {
            processException(e);
        }
    }

    /**
     * Concatenates the symbols' names into one symbol; for example, the symbols Drawing and Canvas
     * give DrawingCanvas. It conses the strings in reverse, then restores order with
     * reverseInPlace before applying string-append.
     */
    public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
        LList strlist = LList.Empty;
        Object rest = LList.makeList(symbols, 0);
        while (rest != LList.Empty) {
            Pair pair = (Pair) rest;
            rest = pair.getCdr();
            strlist = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), strlist);
        }
        return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend,
                LList.reverseInPlace(strlist)));
    }

    static Object nullValue() {
        return null;
    }

    /**
     * Sets the same four form properties as run's REPL branch, in the same order, and returns the
     * result of setting Title.
     */
    static Object setFormProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_BACKGROUND_COLOR, FORM_BACKGROUND_COLOR, SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_ICON, "serious_cat_is_serious.jpg", SYM_TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_SCREEN_ORIENTATION, "portrait", SYM_TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_SCREEN1, SYM_TITLE, "SERIOUS CAT R SERIOUS", SYM_TEXT_TYPE);
    }

    static Screen1 getForm() {
        return Screen1;
    }

    /**
     * This body is identical to buttonBlackInit. A change to the button's properties in one mode
     * needs the same change in the other.
     */
    static Object buttonBlackReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_BACKGROUND_COLOR, BUTTON_BLACK_BACKGROUND,
                SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_TEXT, "Black", SYM_TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_TEXT_COLOR, BUTTON_BLACK_TEXT_COLOR,
                SYM_NUMBER_TYPE);
    }

    static Object buttonBlackInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_BACKGROUND_COLOR, BUTTON_BLACK_BACKGROUND,
                SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_TEXT, "Black", SYM_TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLACK, SYM_TEXT_COLOR, BUTTON_BLACK_TEXT_COLOR,
                SYM_NUMBER_TYPE);
    }

    HorizontalArrangement getThreebuttons() {
        return threebuttons;
    }

    /**
     * Makes this the current form, then sets DrawingCanvas' PaintColor by symbol. The other colour
     * buttons differ only in the colour constant.
     */
    public Object ButtonBlack$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_PAINT_COLOR, PAINT_BLACK, SYM_NUMBER_TYPE);
    }

    static Object buttonBlueInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLUE, SYM_BACKGROUND_COLOR, BUTTON_BLUE_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLUE, SYM_TEXT, "Blue", SYM_TEXT_TYPE);
    }

    /**
     * Same settings as buttonBlueInit; keep both in step.
     */
    static Object buttonBlueReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLUE, SYM_BACKGROUND_COLOR, BUTTON_BLUE_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_BLUE, SYM_TEXT, "Blue", SYM_TEXT_TYPE);
    }

    HorizontalArrangement getThreebuttonsForBlue() {
        return threebuttons;
    }

    public Object ButtonBlue$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_PAINT_COLOR, PAINT_BLUE, SYM_NUMBER_TYPE);
    }

    /**
     * Same settings as buttonGreenInit; keep both in step.
     */
    static Object buttonGreenReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_GREEN, SYM_BACKGROUND_COLOR, BUTTON_GREEN_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_GREEN, SYM_TEXT, "Green", SYM_TEXT_TYPE);
    }

    static Object buttonGreenInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_GREEN, SYM_BACKGROUND_COLOR, BUTTON_GREEN_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_GREEN, SYM_TEXT, "Green", SYM_TEXT_TYPE);
    }

    HorizontalArrangement getThreebuttonsForGreen() {
        return threebuttons;
    }

    public Object ButtonGreen$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_PAINT_COLOR, PAINT_GREEN, SYM_NUMBER_TYPE);
    }

    /**
     * Same three settings as buttonRedInit, including the text colour that only the red and black
     * buttons set.
     */
    static Object buttonRedReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_BACKGROUND_COLOR, BUTTON_RED_BACKGROUND, SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_TEXT, "Red", SYM_TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_TEXT_COLOR, BUTTON_RED_TEXT_COLOR,
                SYM_NUMBER_TYPE);
    }

    static Object buttonRedInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_BACKGROUND_COLOR, BUTTON_RED_BACKGROUND, SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_TEXT, "Red", SYM_TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTONT_RED, SYM_TEXT_COLOR, BUTTON_RED_TEXT_COLOR,
                SYM_NUMBER_TYPE);
    }

    HorizontalArrangement getThreebuttonsForRed() {
        return threebuttons;
    }

    public Object ButtontRed$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_PAINT_COLOR, PAINT_RED, SYM_NUMBER_TYPE);
    }

    /**
     * Same settings as buttonYellowInit; keep both in step.
     */
    static Object buttonYellowReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_YELLOW, SYM_BACKGROUND_COLOR, BUTTON_YELLOW_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_YELLOW, SYM_TEXT, "Yellow", SYM_TEXT_TYPE);
    }

    static Object buttonYellowInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_BUTTON_YELLOW, SYM_BACKGROUND_COLOR, BUTTON_YELLOW_BACKGROUND,
                SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_BUTTON_YELLOW, SYM_TEXT, "Yellow", SYM_TEXT_TYPE);
    }

    HorizontalArrangement getThreebuttonsForYellow() {
        return threebuttons;
    }

    public Object ButtonYellow$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_PAINT_COLOR, PAINT_YELLOW, SYM_NUMBER_TYPE);
    }

    /**
     * Sets background image, then Height to CANVAS_HEIGHT, then Width to FILL_PARENT. The non-REPL
     * init below repeats these.
     */
    static Object drawingCanvasReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_BACKGROUND_IMAGE, "serious_cat_is_serious.jpg",
                SYM_TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_HEIGHT, CANVAS_HEIGHT, SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_WIDTH, FILL_PARENT, SYM_NUMBER_TYPE);
    }

    static Screen1 getFormForCanvas() {
        return Screen1;
    }

    static Object drawingCanvasInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_BACKGROUND_IMAGE, "serious_cat_is_serious.jpg",
                SYM_TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_HEIGHT, CANVAS_HEIGHT, SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_DRAWING_CANVAS, SYM_WIDTH, FILL_PARENT, SYM_NUMBER_TYPE);
    }

    /**
     * Draws one segment from the previous touch point to the current one for each drag event. The
     * start point and sprite flag are sanitized but unused.
     */
    public Object DrawingCanvas$Dragged(Object startX, Object startY, Object prevX, Object prevY, Object currentX,
            Object currentY, Object draggedAnySprite) throws Throwable {
        runtime.sanitizeComponentData(startX);
        runtime.sanitizeComponentData(startY);
        Object sanitizedPrevX = runtime.sanitizeComponentData(prevX);
        Object sanitizedPrevY = runtime.sanitizeComponentData(prevY);
        Object sanitizedCurrentX = runtime.sanitizeComponentData(currentX);
        Object sanitizedCurrentY = runtime.sanitizeComponentData(currentY);
        runtime.sanitizeComponentData(draggedAnySprite);
        runtime.setThisForm();
        // For a move from (10, 20) to (14, 25), DrawLine receives the list (10 20 14 25), typed by
        // the four entries of DRAW_LINE_ARG_TYPES.
        return runtime.callComponentMethod(SYM_DRAWING_CANVAS, SYM_DRAW_LINE,
                Scheme.applyToArgs.applyN(new Object[]{runtime.$Stlist$Mnfor$Mnruntime$St.get(), sanitizedPrevX,
                sanitizedPrevY, sanitizedCurrentX, sanitizedCurrentY}), DRAW_LINE_ARG_TYPES);
    }

    /**
     * For a touch at (30, 40) this calls DrawCircle with (30 40 8), drawing a circle of radius
     * CIRCLE_RADIUS around the touch point.
     */
    public Object DrawingCanvas$Touched(Object x, Object y, Object touchedAnySprite) throws Throwable {
        Object sanitizedX = runtime.sanitizeComponentData(x);
        Object sanitizedY = runtime.sanitizeComponentData(y);
        runtime.sanitizeComponentData(touchedAnySprite);
        runtime.setThisForm();
        return runtime.callComponentMethod(SYM_DRAWING_CANVAS, SYM_DRAW_CIRCLE,
                Scheme.applyToArgs.apply4(runtime.$Stlist$Mnfor$Mnruntime$St.get(), sanitizedX, sanitizedY,
                CIRCLE_RADIUS), DRAW_CIRCLE_ARG_TYPES);
    }

    /**
     * Sets bold, italic, font size, typeface and text in this order; wipeInit repeats the same
     * five settings.
     */
    static Object wipeReplInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_ITALIC, Boolean.TRUE, SYM_BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_SIZE, WIPE_FONT_SIZE, SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_TYPEFACE, WIPE_TYPEFACE, SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_TEXT, "Wipe", SYM_TEXT_TYPE);
    }

    static Screen1 getFormForWipe() {
        return Screen1;
    }

    static Object wipeInit() throws Throwable {
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_BOLD, Boolean.TRUE, SYM_BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_ITALIC, Boolean.TRUE, SYM_BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_SIZE, WIPE_FONT_SIZE, SYM_NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_FONT_TYPEFACE, WIPE_TYPEFACE, SYM_NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(SYM_WIPE, SYM_TEXT, "Wipe", SYM_TEXT_TYPE);
    }

    /**
     * Clear takes no arguments, so both the argument list and the type list are empty.
     */
    public Object Wipe$Click() throws Throwable {
        runtime.setThisForm();
        return runtime.callComponentMethod(SYM_DRAWING_CANVAS, SYM_CLEAR,
                Scheme.applyToArgs.apply1(runtime.$Stlist$Mnfor$Mnruntime$St.get()), LList.Empty);
    }

    /**
     * The arrangement's only property is its Width; threebuttonsInit sets the same value.
     */
    static Object threebuttonsReplInit() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_THREEBUTTONS, SYM_WIDTH, FILL_PARENT, SYM_NUMBER_TYPE);
    }

    static Object threebuttonsInit() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(SYM_THREEBUTTONS, SYM_WIDTH, FILL_PARENT, SYM_NUMBER_TYPE);
    }

    /**
     * Uses FALSE as the default, so an unbound symbol yields FALSE rather than null.
     */
    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    @Override
    public void run() {
        CallContext $ctx = CallContext.getInstance();
        Consumer $result = $ctx.consumer;
        // Swapping in VoidConsumer discards every value run(CallContext) writes, while the saved
        // consumer is handed to runCleanup.
        $ctx.consumer = VoidConsumer.instance;
        Throwable $ex;
        try {
            run($ctx);
            $ex = null;
        } catch (Throwable ex) {
            $ex = ex;
        }
        // Receives either null or the throwable caught from run, together with the consumer that
        // was active before the swap.
        ModuleBody.runCleanup($ctx, $ex, $result);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. At
        // call sites T is inferred as RuntimeException, so callers need not declare checked
        // exceptions.
        throw (T) thrown;
    }
}
