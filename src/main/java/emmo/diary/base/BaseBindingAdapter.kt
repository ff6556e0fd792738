/*
 * Builds RecyclerView item holders for any subclass by reading its second type argument as the
 * ViewBinding class and calling that class's static inflate reflectively for each new holder.
 */
package emmo.diary.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<T : Any, VB : ViewBinding> : BaseQuickAdapter<T, BindingHolder<VB>>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<VB> {
        val superClass = javaClass.genericSuperclass
        val vbClass = (superClass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val inflate = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // attachToParent is false because RecyclerView adds item views itself; the parent only
        // supplies layout params.
        val binding = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding as VB)
    }

    /** Shows [list] and then runs [onCommitted], as the differ-backed adapters do. */
    fun setItems(list: List<T>, onCommitted: Runnable?) {
        submitList(list)
        onCommitted?.run()
    }
}
