/*
 * A key built from a Class. It maps that class to its class-file resource path, and equality and
 * hashing depend only on the class.
 */
package app.classpath

import app.diary.prompt.PromptTracker

/**
 * 以类为键的类文件描述，相等性和哈希值只取决于类本身
 */
internal class ClassFileKey(val type: Class<*>, val classId: PromptTracker) {
    fun resourcePath(): String {
        // For example, java.lang.String becomes java/lang/String.class, while a nested name such
        // as Outer$Inner keeps its $ and becomes Outer$Inner.class.
        return type.name.replace('.', '/') + ".class"
    }

    override fun equals(other: Any?): Boolean {
        // classId is ignored, so two keys for the same class but different classId are equal, and
        // a hash set keeps only one of them.
        if (other is ClassFileKey) if (type == other.type) return true
        return false
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return ClassFileKey::class.java.name + ": " + type
    }
}
