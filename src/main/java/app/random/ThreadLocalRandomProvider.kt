/*
 * Returns a per-thread Random taken from a ThreadLocalHolder.
 */
package app.random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {

    val randomHolder=ThreadLocalHolder(0)

    override fun random(): Random =randomHolder.get() as Random

}
