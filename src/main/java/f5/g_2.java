package f5;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class g_2 {
    /**
     * Passes the initializer straight to LazyKt.lazy and adds nothing of its own.
     */
    public static <T> Lazy<T> a(final Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
