// Stand-in for Kawa's gnu.expr.Language: only the members that this project calls.
package gnu.expr;

/** A programming language; one is the default for what runs next. */
public class Language {
    private static Language defaultLanguage;

    public static void setDefaultLanguage(Language language) {
        defaultLanguage = language;
    }
}
