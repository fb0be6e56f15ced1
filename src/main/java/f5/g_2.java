package f5;

public final class g_2 extends i_2 {
    /**
     * Passes the initializer straight to h_2.a and adds nothing of its own.
     */
    public static <T> f_2<T> a(final p5.a_2<? extends T> initializer) {
        return h_2.a(initializer);
    }
}
