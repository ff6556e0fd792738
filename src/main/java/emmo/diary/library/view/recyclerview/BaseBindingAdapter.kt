package emmo.diary.library.view.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import java.lang.reflect.ParameterizedType

/** Row holder that keeps the row's binding; the item view is the binding's root. */
open class BaseBindingVH<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

/**
 * Adapter whose rows are inflated from the binding class VB named by the direct subclass, through
 * that class's static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<T : Any, VB : ViewBinding> : BaseQuickAdapter<T, BaseBindingVH<VB>>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseBindingVH<VB> {
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        return BaseBindingVH(inflate.invoke(null, LayoutInflater.from(context), parent, false) as VB)
    }
}
