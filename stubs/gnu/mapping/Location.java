// Stand-in for Kawa's gnu.mapping.Location: only the members that this project calls.
package gnu.mapping;

/** A named place that holds one value. */
public class Location {
    final Symbol name;
    private Object value;

    Location(Symbol name) {
        this.name = name;
    }

    public static Location make(Symbol name) {
        return new Location(name);
    }

    public Object get() {
        // An unset location gives null, where Kawa throws UnboundLocationException.
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
