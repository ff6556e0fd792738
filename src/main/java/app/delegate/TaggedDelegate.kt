/*
 * Holds a fixed integer kind and a changeable, nullable target.
 */
package app.delegate


class TaggedDelegate {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Sets kind through the other constructor, then assigns target.
     */
    constructor(value: Any?, kind: Int) : this(kind) {
        this.target = value
    }

    constructor(kind: Int) {
        this.kind = kind
    }
}
