package app.jvm

import app.jvm.collections.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Only primitive classes are boxed, e.g. int gives java.lang.Integer; every other class, including
 * arrays, is returned unchanged.
 */
val <T : Any> KClass<T>.javaObjectType: Class<T>
    @Suppress("UNCHECKED_CAST")
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        return when (if (jClass.isPrimitive) jClass.name else null) {
            "boolean" -> java.lang.Boolean::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "short" -> java.lang.Short::class.java
            "int" -> java.lang.Integer::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "double" -> java.lang.Double::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        } as Class<T>
    }
