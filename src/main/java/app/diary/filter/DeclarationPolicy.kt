/*
 * A class filter and scope policy whose behaviour is picked by the integer kind; the companion
 * holds four shared instances for kinds 0 to 3. accept admits every class for kind 1, and for
 * every other kind admits a class only when context.annotations.b returns false for
 * FilterAnnotations.annotationFqName.
 */
package app.diary.filter

import U9.e_2
import app.diary.model.ClassContext
import sa.f_2

class DeclarationPolicy(val kind: Int) : ClassFilter, ScopeProvider {
    companion object {
        val filterByAnnotation: DeclarationPolicy = DeclarationPolicy(0)
        val acceptAll: DeclarationPolicy = DeclarationPolicy(1)
        val emptyMembers: DeclarationPolicy = DeclarationPolicy(2)
        val emptyNested: DeclarationPolicy = DeclarationPolicy(3)
    }

    override fun accept(classDescriptor: e_2, context: ClassContext): Boolean {
        when (kind) {
            1 -> return true
            else -> return !context.annotations.b(FilterAnnotations.annotationFqName)
        }
    }

    /**
     * The scope lookups ignore kind and their arguments, so every instance returns empty
     * constructors, nested classes, functions and properties.
     */
    override fun getConstructors(classDescriptor: e_2): Collection<Any> = emptyList()
    override fun getNestedClasses(classDescriptor: e_2): Collection<Any> = emptyList()
    override fun getFunctions(name: f_2, classDescriptor: e_2): Collection<Any> = emptyList()
    override fun getProperties(classDescriptor: e_2): Collection<Any> = emptyList()
}
