// Stand-in for Flutter's method-call result, which is not rebuilt here; k2.l_2 answers through it.
package l2;

public interface o_2 {
}
