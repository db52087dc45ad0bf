package v3;

/**
 * A flow of values.
 */
public interface a_2 {
}
