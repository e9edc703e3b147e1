// Stand-in for Kawa's gnu.kawa.functions.Format: only the members that this project calls.
package gnu.kawa.functions;

import gnu.lists.FString;

/** Scheme's format, with the ~A directive and the #f destination that this project uses. */
public class Format {
    /** With #f as destination, returns the formatted string. */
    public static Object format(Object destination, Object format, Object... args) {
        // Ignores the destination and every directive but ~A, which Kawa's format would act on.
        String text = format.toString();
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.startsWith("~A", i)) {
                out.append(args[next++]);
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return new FString(out.toString());
    }
}
