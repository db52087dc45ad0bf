package e3;

/**
 * A function without arguments.
 */
public interface a_2 {
    Object d();
}
