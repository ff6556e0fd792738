package labels

/** A named label; labels are told apart by [name]. */
class Label(val name: String)
