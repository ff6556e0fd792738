/*
 * Wraps a JavaElementSource so it can be used where a JavaElement is expected, and adds only a
 * toString.
 */
package app.classpath

import app.source.JavaElement
import app.structure.JavaElementSource

/**
 * 用于持有一个JavaElement对象的包装类
 * @property javaElement 持有的Java元素
 */
class JavaElementHolder(val javaElement: JavaElementSource) : JavaElement {

    override fun toString(): String {
        return JavaElementHolder::class.java.name + ": " + javaElement
    }
}
