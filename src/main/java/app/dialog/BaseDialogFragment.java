/*
 * Fragment base that forwards resume, destroy, activity results and permission results to the
 * session from getSession, each after the superclass handler runs, and can remove itself from its
 * FragmentManager.
 */
package app.dialog;

import android.content.Intent;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.host.HostCallbacks;

public abstract class BaseDialogFragment extends Fragment implements HostCallbacks {

	// removes this fragment from its manager
	@Override
	public final void activity() {
		FragmentManager fm = this.getFragmentManager();
		// A fragment with no manager has nothing to remove itself from, so the call does nothing.
		if (fm == null) {
			return;
		}
		BackStackRecord trans = new BackStackRecord(fm);
		trans.j(this);
		trans.f(true);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code is passed on; the result code and data stay here.
		this.getSession().onActivityResult(requestCode);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.getSession().onDestroy();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		this.getSession().onRequestPermissionsResult(requestCode);
	}

	@Override
	public final void onResume() {
		super.onResume();
		this.getSession().onResume();
	}
}
