package app.exceptions

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Adds suppressed exceptions through reflection where the platform supports it.
 */
internal open class ThrowableHelper {

    fun createStrategy(): Random {
        return Random.Default
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {

        // The lookup runs once, when the holder object is first used; null means the runtime has
        // no addSuppressed(Throwable).
        val addSuppressedMethod = SuppressedMethodHolder.addSuppressedMethod
        if (addSuppressedMethod != null) {
            // When the method is absent, the exception is not attached anywhere.
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    private object SuppressedMethodHolder {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            val suppressed = Throwable::class.java.methods
            addSuppressedMethod = suppressed.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            suppressed.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }

}
