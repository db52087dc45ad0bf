// Stand-in for Flutter's method-call handler, which is not rebuilt here.
package l2;

public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
