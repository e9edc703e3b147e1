// Stand-in for Kawa's gnu.kawa.reflect.Invoke: only the members that this project calls.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Java calls by name: make (class, args...) builds an object, invokeStatic (class, name, args...)
 * calls a static method and invoke (object, name, args...) an instance method, each through the
 * public overload whose parameters fit the arguments.
 */
public class Invoke extends Procedure {
    public static final Invoke make = new Invoke('N');
    public static final Invoke invokeStatic = new Invoke('S');
    public static final Invoke invoke = new Invoke('V');
    private final char kind;

    private Invoke(char kind) {
        this.kind = kind;
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        Object target = kind == 'V' ? args[0] : null;
        Class<?> type = target != null ? target.getClass()
                : args[0] instanceof Class ? (Class<?>) args[0] : Class.forName(args[0].toString());
        try {
            if (kind == 'N') {
                Object[] rest = Arrays.copyOfRange(args, 1, args.length);
                // Constructors, like the methods below, are tried in the order reflection lists
                // them, and the first that fits is used; Kawa instead ranks the applicable
                // overloads and takes the most specific one.
                for (Constructor<?> constructor : type.getConstructors()) {
                    Object[] fitted = fit(constructor.getParameterTypes(), rest);
                    if (fitted != null) {
                        return constructor.newInstance(fitted);
                    }
                }
            } else {
                String name = args[1].toString();
                Object[] rest = Arrays.copyOfRange(args, 2, args.length);
                for (Method method : type.getMethods()) {
                    if (!method.getName().equals(name) || Modifier.isStatic(method.getModifiers()) != (kind == 'S')) {
                        continue;
                    }
                    Object[] fitted = fit(method.getParameterTypes(), rest);
                    if (fitted != null) {
                        return method.invoke(target, fitted);
                    }
                }
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        throw new IllegalArgumentException("no " + (kind == 'N' ? "constructor" : "method " + args[1]) + " of "
                + type.getName() + " fits " + Arrays.toString(args));
    }

    /** The arguments converted to the parameters, or null when they don't fit. */
    private static Object[] fit(Class<?>[] parameters, Object[] args) {
        if (parameters.length != args.length) {
            return null;
        }
        Object[] fitted = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = parameters[i];
            Object arg = args[i];
            // Only int and float parameters take a converted Number here, so a long or double
            // parameter rejects even a Double; Kawa converts numbers to any numeric parameter
            // type.
            if (parameter == int.class && arg instanceof Number) {
                fitted[i] = ((Number) arg).intValue();
            } else if (parameter == float.class && arg instanceof Number) {
                fitted[i] = ((Number) arg).floatValue();
            } else if (parameter.isPrimitive() ? parameter == boolean.class && arg instanceof Boolean
                    : arg == null || parameter.isInstance(arg)) {
                fitted[i] = arg;
            } else {
                return null;
            }
        }
        return fitted;
    }
}
