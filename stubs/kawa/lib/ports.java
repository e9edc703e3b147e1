// Stand-in for Kawa's kawa.lib.ports: only the members that this project calls.
package kawa.lib;

/** The current output port is standard output. */
public class ports {
    public static void display(Object value) {
        // Kawa's display honours rebinding of the current output port; this one ignores it.
        System.out.print(value);
    }

    public static void forceOutput() {
        System.out.flush();
    }
}
