package app.coroutines

import java.io.Serializable

/**
 * Abstract with no members; subclasses supply every i5.d_2 and CoroutineStackFrame member.
 */
public abstract class BaseContinuation() : i5.d_2<Any?>, CoroutineStackFrame, Serializable
