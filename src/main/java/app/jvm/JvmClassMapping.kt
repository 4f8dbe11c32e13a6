/*
 * Maps a KClass to its boxed Java class: a primitive class such as int resolves to its java.lang
 * wrapper through Class.forName, and any other class is returned unchanged.
 */
package app.jvm

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

val <T : Any> KClass<T>.javaObjectType: Class<T>
    @Suppress("UNCHECKED_CAST")
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // A non-primitive class yields null here, which falls through to the else branch.
        return when (if (jClass.isPrimitive) jClass.name else null) {
            "boolean" -> Class.forName("java.lang.Boolean")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "short" -> Class.forName("java.lang.Short")
            "int" -> Class.forName("java.lang.Integer")
            "float" -> Class.forName("java.lang.Float")
            "long" -> Class.forName("java.lang.Long")
            "double" -> Class.forName("java.lang.Double")
            "void" -> Class.forName("java.lang.Void")
            else -> jClass
        } as Class<T>
    }
