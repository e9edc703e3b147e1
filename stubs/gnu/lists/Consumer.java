// Stand-in for Kawa's gnu.lists.Consumer: only the members that this project calls.
package gnu.lists;

/** Where a procedure's results are written. */
public interface Consumer {
    void writeObject(Object value);
}
