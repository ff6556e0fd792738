/*
 * Hosts a single WarehouseFragment in the fragment container and passes world_tab as false in its
 * arguments. The fragment is added only when the container is empty, so a recreated activity keeps
 * the fragment restored by the fragment manager instead of stacking a second one. Insets are left
 * untouched.
 */
package emmo.diary.app.activity.setting.warehouse

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.FragmentHostBinding
import emmo.diary.app.R
import app.ui.warehouse.WarehouseFragment
import androidx.core.graphics.Insets

class EmmoWarehouseActivity : BaseActivity<FragmentHostBinding, BillingViewModel>() {

    override fun initView() {}
    override fun initData2() {}
    override fun initListener() {}

    override fun initObserver() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment: Fragment = WarehouseFragment()
            val bundle = Bundle()
            bundle.putBoolean("world_tab", false)
            fragment.arguments = bundle
            transaction.add(R.id.fragment_container, fragment, null)
            transaction.commit()
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {}
}
