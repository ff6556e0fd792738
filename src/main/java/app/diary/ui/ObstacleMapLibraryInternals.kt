package app.diary.ui

// Members of ObstacleMap that are decompiled library internals (the m3.b_2 side merged into the class: the
// first element of a list together with the last value passed to e, -1 until then). Nothing of the app builds
// or calls them and the library classes they were written against are not in the tree, so this file stays
// on excluded-sources.txt.

class ObstacleMap : m3.b_2 {

    constructor(list: List<*>) {
        // -1 marks the list form until e is first called.
        cellSize = -1f
        state = list[0] as w3.a_2
    }

    override fun e(f: Float): Boolean {
        // Returns true when the value is unchanged, otherwise stores it and returns false.
        if (cellSize == f) return true
        cellSize = f
        return false
    }

    override fun g(): w3.a_2 = state as w3.a_2

    override fun h(f: Float): Boolean = !(state as w3.a_2).c()

    override fun isEmpty(): Boolean = false

    override fun n(): Float = (state as w3.a_2).a()

    override fun r(): Float = (state as w3.a_2).b()
}
