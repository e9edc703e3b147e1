// Stand-in for Kawa's kawa.standard.require: only the members that this project calls.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
    /** The module instance registered for the class, else a new one, registered. */
    public static Object find(String className) throws Exception {
        Object module = ModuleInfo.find(className);
        if (module == null) {
            module = Class.forName(className).getConstructor().newInstance();
            ModuleInfo.register(module);
        }
        return module;
    }
}
