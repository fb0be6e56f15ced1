package app.util2

/**
 * Returns the Java class of this class reference, with primitive types replaced by their wrapper classes.
 */
@Suppress("UNCHECKED_CAST")
val <T> u5.a_2<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as q5.a_2).a()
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
val <T> Class<T>.kotlin: u5.a_2<T>
    get() = q5.i_2.a(this) as u5.a_2<T>
