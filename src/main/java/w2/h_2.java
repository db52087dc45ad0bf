package w2;

/**
 * A context: a set of elements, each under its key.
 */
public interface h_2 {
    // Answers the element under key, or null when the context holds none.
    Object i(Object key);
}
