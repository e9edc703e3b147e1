// Stand-in for Kawa's gnu.mapping.ThreadLocation: only the members that this project calls.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A location per name whose value is held for each thread apart. */
public class ThreadLocation extends Location {
    private static final Map<Symbol, ThreadLocation> locations = new ConcurrentHashMap<>();
    private final ThreadLocal<Object> value = new ThreadLocal<>();

    private ThreadLocation(Symbol name) {
        super(name);
    }

    /** The property (a namespace key in Kawa) is always null here and not used. */
    public static ThreadLocation getInstance(Symbol name, Object property) {
        return locations.computeIfAbsent(name, ThreadLocation::new);
    }

    @Override
    public Object get() {
        // A thread that never set this location reads null; Kawa falls back on the location's
        // global value.
        return value.get();
    }

    @Override
    public void set(Object value) {
        this.value.set(value);
    }
}
