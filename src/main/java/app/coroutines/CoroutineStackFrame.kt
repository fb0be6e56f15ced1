package app.coroutines

/**
 * Both members are nullable, so callers must handle a missing caller or element.
 */
public interface CoroutineStackFrame {
    public val callerFrame: CoroutineStackFrame?

    public val stackTraceElement: StackTraceElement?
}
