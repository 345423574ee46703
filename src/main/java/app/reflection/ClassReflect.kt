/*
 * Converts between Kotlin KClass and Java Class objects: the Java side is read from the class held
 * inside the Kotlin runtime's class wrapper, and the Kotlin side comes from the runtime's
 * reflection factory.
 */
package app.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    // The cast to Class<T> is unchecked, so it relies on the wrapped class matching T.
    return (this as ClassBasedDeclarationContainer).jClass as Class<T>
}

/** Returns the boxed wrapper class when the underlying Java class is primitive. */
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    val primitiveType = (this as ClassBasedDeclarationContainer).jClass
    // Primitives are matched by name, so for example int gives java.lang.Integer, void gives
    // java.lang.Void, and a non-primitive class comes back unchanged.
    return (if (primitiveType.isPrimitive)
        when (primitiveType.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> primitiveType
        } else primitiveType) as Class<T>
}

fun <T : Any> Class<T>.getKotlinClass(): KClass<T> {
    return Reflection.getOrCreateKotlinClass(this) as KClass<T>
}
