package app.util.kotlinsupport

import java.io.Serializable

class LazyHolder<T> : LazyValue<T>, Serializable {
	@JvmField
	var initializer: (() -> T)? = null

	@JvmField
	var storedValue: Any? = null

	/** @return value if it is not initialized yet initializes value and return it. */
	override val value: T get() {
		// Callers must set storedValue to the sentinel first, or a fresh holder returns null
		// without running the initializer.
		if (storedValue === AuthorState.UNINITIALIZED) {
			storedValue = initializer!!()
			// Dropping the initializer frees whatever it captured.
			initializer = null
		}
		return storedValue as T
	}

	override fun toString() = if (storedValue !== AuthorState.UNINITIALIZED) value.toString() else "Lazy value not initialized yet."
}
