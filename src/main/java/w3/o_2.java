package w3;

/**
 * The scope that coroutines run in.
 */
public interface o_2 {
}
