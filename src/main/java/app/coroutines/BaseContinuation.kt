package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation

/**
 * Abstract with no members; subclasses supply every Continuation and CoroutineStackFrame member.
 */
public abstract class BaseContinuation() : Continuation<Any?>, CoroutineStackFrame, Serializable
