// Stand-in for the YAIL runtime module com.google.youngandroid.runtime: only the members that this
// project calls, written from those calls.
package com.google.youngandroid;

import com.google.devtools.simple.runtime.components.android.Form;
import com.google.devtools.simple.runtime.errors.YailRuntimeError;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Location;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.ThreadLocation;
import kawa.standard.Scheme;

/**
 * Sets properties and calls methods of the current form's components by name, coercing the values
 * to the types that the form gives, and adds components and handlers to a live (repl) form.
 */
public class runtime extends ModuleBody implements Runnable {
    /** #f unless a live-testing companion sets it before the form starts. */
    public static final Location $Stthis$Mnis$Mnthe$Mnrepl$St = Location.make(SimpleSymbol.valueOf("*this-is-the-repl*"));
    public static final Location $Stthis$Mnform$St = Location.make(SimpleSymbol.valueOf("*this-form*"));
    public static final Location $Stlist$Mnfor$Mnruntime$St = Location.make(SimpleSymbol.valueOf("*list-for-runtime*"));
    static final SimpleSymbol NUMBER = SimpleSymbol.valueOf("number");
    static final SimpleSymbol TEXT = SimpleSymbol.valueOf("text");
    static final SimpleSymbol BOOLEAN = SimpleSymbol.valueOf("boolean");
    /** The markers of the result line that a failure writes in the repl, with their texts. */
    static final String[][] MARKERS = {{"*open-bracket*", "<return tag="}, {"*block-id-indicator*", " blockid="},
            {"*return-tag-ender*", ">"}, {"*failure*", "FAILURE "}, {"*result-indicator*", ""},
            {"*close-bracket*", "</return>"}};

    static {
        $Stthis$Mnis$Mnthe$Mnrepl$St.set(Boolean.FALSE);
    }

    /** The module's start-up: binds the list procedure and, on this thread, the result-line markers. */
    @Override
    public void run() {
        $Stlist$Mnfor$Mnruntime$St.set(new ModuleMethod(this, 1, "list", -4096));
        for (String[] marker : MARKERS) {
            Location text = Location.make(SimpleSymbol.valueOf(marker[0]));
            text.set(marker[1]);
            ThreadLocation.getInstance(SimpleSymbol.valueOf(marker[0]), null).set(text);
        }
    }

    /** Selector 1 is list: a list of its arguments. */
    @Override
    public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
        return method.selector == 1 ? LList.makeList(args, 0) : super.applyN(method, args);
    }

    /** Makes the active form the current one, *this-form*. */
    public static void setThisForm() {
        $Stthis$Mnform$St.set(Form.getActiveForm());
    }

    public static void initRuntime(Object unused) {
        setThisForm();
    }

    public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value, Object type)
            throws Throwable {
        return invoke(componentName, propertyName, new Object[]{value}, new Object[]{type});
    }

    /** Calls the method with the arguments of argList, each coerced to its type in typeList. */
    public static Object callComponentMethod(Object componentName, Object methodName, Object argList,
            Object typeList) throws Throwable {
        Object[] args = ((LList) argList).toArray();
        Object[] types = ((LList) typeList).toArray();
        if (args.length != types.length) {
            throw new YailRuntimeError(methodName + " takes " + types.length + " arguments, not " + args.length,
                    "Wrong Number Of Arguments");
        }
        return invoke(componentName, methodName, args, types);
    }

    private static Object invoke(Object componentName, Object memberName, Object[] values, Object[] types)
            throws Throwable {
        Object[] call = new Object[values.length + 2];
        call[0] = lookupComponent(componentName);
        call[1] = memberName;
        for (int i = 0; i < values.length; i++) {
            call[i + 2] = coerce(values[i], types[i], memberName);
        }
        return Invoke.invoke.applyN(call);
    }

    /** The form under its own name, else the component bound to the name in the form environment. */
    private static Object lookupComponent(Object componentName) throws Throwable {
        Form form = (Form) $Stthis$Mnform$St.get();
        if (componentName.equals(SlotGet.field.apply2(form, "form$Mnname$Mnsymbol"))) {
            return form;
        }
        return form.lookupInFormEnvironment((Symbol) componentName);
    }

    /** A number (or text that reads as one), any value as text, or a boolean. */
    private static Object coerce(Object value, Object type, Object memberName) {
        if (type == TEXT) {
            return String.valueOf(value);
        }
        if (type == BOOLEAN && value instanceof Boolean || type == NUMBER && value instanceof Number) {
            return value;
        }
        if (type == NUMBER && value instanceof CharSequence) {
            try {
                return Double.valueOf(value.toString());
            } catch (NumberFormatException e) {
                // reported below
            }
        }
        throw new YailRuntimeError("The value " + value + " given to " + memberName + " is not a " + type,
                "Bad Argument Type");
    }

    /** Numbers that components hand to events become the runtime's reals, doubles. */
    public static Object sanitizeComponentData(Object value) {
        return value instanceof Float ? (Object) ((Float) value).doubleValue() : value;
    }

    /** Creates the component in its container at once, then binds, initialises and sets it up. */
    public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName,
            Object initThunk) throws Throwable {
        Form form = (Form) $Stthis$Mnform$St.get();
        Object component = Invoke.make.apply2(typeName, lookupComponent(containerName));
        SlotSet.set$Mnfield$Ex.apply3(form, componentName, component);
        form.addToFormEnvironment((Symbol) componentName, component);
        Scheme.applyToArgs.apply1(initThunk);
        form.callInitialize(component);
        return component;
    }

    public static void addToCurrentFormEnvironment(Object name, Object value) {
        ((Form) $Stthis$Mnform$St.get()).addToFormEnvironment((Symbol) name, value);
    }
}
