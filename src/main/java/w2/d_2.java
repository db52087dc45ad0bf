package w2;

/**
 * A continuation, which runs in its context.
 */
public interface d_2 {
    h_2 getContext();
}
