package app.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    // This cast throws ClassCastException for KClass instances that are not
    // ClassBasedDeclarationContainer.
    return (this as ClassBasedDeclarationContainer).jClass as Class<T>
}

/** Returns the boxed wrapper class when the underlying Java class is primitive. */
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    val primitiveType = (this as ClassBasedDeclarationContainer).jClass
    // Only primitives are swapped. For example, Int::class maps to int, which returns Integer.
    // Other classes pass through unchanged.
    return (if (primitiveType.isPrimitive)
        when (primitiveType.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> primitiveType
        } else primitiveType) as Class<T>
}

fun <T : Any> Class<T>.getKotlinClass(): KClass<T> {
    return Reflection.getOrCreateKotlinClass(this) as KClass<T>
}
