/*
 * Routes calls on Screen1's procedure objects to Screen1's members. Each applyK receives calls
 * made with K arguments, and applyN receives calls with more. The method picks the member by the
 * ModuleMethod's selector number and passes any number it does not know to ModuleBody's own
 * applyK. The numbers here must match the ones Screen1 gives its ModuleMethods, so renumbering one
 * side alone sends calls to the wrong member. Members that return nothing answer Values.empty, and
 * boolean members answer a boxed Boolean, because every apply has to return an Object.
 */
package valvadex.ai_jacobrobertwilliams.fingerpaint;

import com.google.devtools.simple.runtime.components.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * The dispatch frame of Screen1. Each ModuleMethod that Screen1's constructor builds calls back
 * here with its selector, and the frame runs the Screen1 member that the selector names. Void
 * members give no values.
 */
public class Screen1$frame extends ModuleBody {
    /**
     * The Screen1 whose instance members the cases call, such as $define, the getters and the
     * Click handlers. It must be set before any of those selectors is applied, or the call throws
     * NullPointerException. The static members, such as nullValue and the Init functions, do not
     * read it.
     */
    public Screen1 $main;

    @Override
    public Object apply0(ModuleMethod method) throws Throwable {
        // Every selector from 14 up takes no arguments and lands here, except 43 and 44, which
        // belong to the canvas handlers.
        switch (method.selector) {
            case 14:
                return Screen1.nullValue();
            case 15:
                // $define returns nothing, so the empty Values stands in as its result.
                $main.$define();
                return Values.empty;
            case 16:
                return Screen1.setFormProperties();
            case 17:
                return Screen1.threebuttonsReplInit();
            case 18:
                return Screen1.getForm();
            case 19:
                return Screen1.threebuttonsInit();
            case 20:
                return Screen1.buttonBlackReplInit();
            case 21:
                return $main.getThreebuttons();
            case 22:
                return Screen1.buttonBlackInit();
            case 23:
                return $main.ButtonBlack$Click();
            case 24:
                return Screen1.buttonBlueReplInit();
            case 25:
                return $main.getThreebuttonsForBlue();
            case 26:
                return Screen1.buttonBlueInit();
            case 27:
                return $main.ButtonBlue$Click();
            case 28:
                return Screen1.buttonGreenReplInit();
            case 29:
                return $main.getThreebuttonsForGreen();
            case 30:
                return Screen1.buttonGreenInit();
            case 31:
                return $main.ButtonGreen$Click();
            case 32:
                return Screen1.buttonRedReplInit();
            case 33:
                return $main.getThreebuttonsForRed();
            case 34:
                return Screen1.buttonRedInit();
            case 35:
                return $main.ButtontRed$Click();
            case 36:
                return Screen1.buttonYellowReplInit();
            case 37:
                return $main.getThreebuttonsForYellow();
            case 38:
                return Screen1.buttonYellowInit();
            case 39:
                return $main.ButtonYellow$Click();
            case 40:
                return Screen1.drawingCanvasReplInit();
            case 41:
                return Screen1.getFormForCanvas();
            case 42:
                return Screen1.drawingCanvasInit();
            // Selectors 43 and 44 take arguments and are handled by applyN and apply3, so the
            // numbering here jumps from 42 to 45.
            case 45:
                return Screen1.wipeReplInit();
            case 46:
                return Screen1.getFormForWipe();
            case 47:
                return Screen1.wipeInit();
            case 48:
                return $main.Wipe$Click();
            default:
                return super.apply0(method);
        }
    }

    @Override
    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        // Selector 3 is handled both here and in apply2. One procedure accepts a name alone or a
        // name with a second argument, and each call reaches the apply that matches its argument
        // count.
        switch (method.selector) {
            case 1:
                return $main.androidLogForm(arg1);
            case 3:
                // The cast throws ClassCastException when the argument is not a Symbol, for
                // example a plain String.
                return $main.lookupInFormEnvironment((Symbol) arg1);
            case 5:
                // The Java boolean is boxed as Boolean.TRUE or Boolean.FALSE, because the caller
                // needs an Object.
                return $main.isBoundInFormEnvironment((Symbol) arg1) ? Boolean.TRUE : Boolean.FALSE;
            case 10:
                $main.addToFormDoAfterCreation(arg1);
                return Values.empty;
            case 11:
                return $main.processException(arg1);
            default:
                return super.apply1(method, arg1);
        }
    }

    @Override
    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        switch (method.selector) {
            case 2:
                $main.addToFormEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 3:
                // This is the two-argument form of selector 3. The second argument goes to the
                // overload of lookupInFormEnvironment that takes two arguments.
                return $main.lookupInFormEnvironment((Symbol) arg1, arg2);
            case 6:
                $main.addToGlobalVarEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 7:
                $main.addToEvents(arg1, arg2);
                return Values.empty;
            case 9:
                $main.addToGlobalVars(arg1, arg2);
                return Values.empty;
            case 13:
                return $main.lookupHandler(arg1, arg2);
            default:
                return super.apply2(method, arg1, arg2);
        }
    }

    @Override
    public Object apply3(ModuleMethod method, Object arg1, Object arg2, Object arg3) throws Throwable {
        // Only selector 44 takes exactly three arguments, so one test replaces a switch.
        if (method.selector == 44) {
            return $main.DrawingCanvas$Touched(arg1, arg2, arg3);
        }
        return super.apply3(method, arg1, arg2, arg3);
    }

    @Override
    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        switch (method.selector) {
            case 8:
                $main.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 12:
                // Each argument is cast to the type that dispatchEvent declares. A wrong type
                // throws ClassCastException before Screen1 is reached.
                return $main.dispatchEvent((Component) arg1, (String) arg2, (String) arg3, (Object[]) arg4)
                        ? Boolean.TRUE : Boolean.FALSE;
            default:
                return super.apply4(method, arg1, arg2, arg3, arg4);
        }
    }

    @Override
    public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
        // Seven arguments are more than apply4 can take, so they arrive in an array in their
        // original order. An array shorter than seven throws ArrayIndexOutOfBoundsException.
        if (method.selector == 43) {
            return $main.DrawingCanvas$Dragged(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
        }
        return super.applyN(method, args);
    }
}
