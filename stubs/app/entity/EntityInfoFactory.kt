// Stand-in for the Toaster library's toast style (see app/registry/Toaster.kt); kind picks the style.
package app.entity

class EntityInfoFactory(val kind: Int)
