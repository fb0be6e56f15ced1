package app.util2

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Returns the Java class of this class reference, with primitive types replaced by their wrapper classes.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = javaObjectTypeOf(this)

/**
 * The body of javaObjectType, kept outside the KClass receiver: there `java` would resolve to
 * KClass.java instead of the java.lang package.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : Any> javaObjectTypeOf(kClass: KClass<T>): Class<T> {
        val jClass = (kClass as ClassBasedDeclarationContainer).jClass
        // Reference types, arrays included, pass through unchanged.
        if (!jClass.isPrimitive) return jClass as Class<T>
        // Class.getName gives the keyword for primitives, e.g. int -> "int" -> Integer.
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "char" -> java.lang.Character::class.java
            "byte" -> java.lang.Byte::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        } as Class<T>
    }

/**
 * Returns the class reference corresponding to the given Java class.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>
