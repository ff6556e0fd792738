/*
 * Base for binding fragments. onAttach keeps the context. onCreateView lets super produce the
 * view, then shows view model errors as toasts, calls the subclass hooks and connects window
 * insets straight to applyInsets.
 */
package app.base

import android.widget.Toast
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import emmo.diary.base.BaseBindingFragment
import insets.InsetsListenerUtils
import insets.WindowInsetsUtils
import androidx.viewbinding.ViewBinding

/**
 * 基础Fragment
 */
abstract class BaseFragment<VB : ViewBinding, VM : BillingViewModel> : BaseBindingFragment<VB, VM>() {

    lateinit var mContext: Context

    /**
     * Final; mContext is set here, before onCreateView uses it for toasts.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val superView = super.onCreateView(inflater, container, savedInstanceState)
        // Observed with viewLifecycleOwner so the observer ends with the view. Unlike
        // BaseActivity, loading status is not observed here.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
        }
        // Hooks run in this order: view, data, listeners, observers.
        initView()
        initData()
        initListener()
        initObserver()
        // 增加吸顶布局处理
        InsetsListenerUtils.setOnApplyWindowInsetsListener(binding.root, ::applyInsets)
        if (binding.root.isAttachedToWindow) {
            WindowInsetsUtils.requestApplyInsets(binding.root)
        }
        return superView
    }

    abstract fun applyInsets(imeBottom: Int, insets: Insets)

    abstract fun initData()

    abstract fun initListener()

    abstract fun initObserver()

    abstract fun initView()

}
