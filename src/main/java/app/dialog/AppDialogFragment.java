/*
 * Creates one RequestSession bound to itself and returns that same instance every time the base
 * class asks for it.
 */
package app.dialog;

import app.dispatch.RequestSession;

public final class AppDialogFragment extends BaseDialogFragment {
	public final RequestSession presenter;

	public AppDialogFragment() {
		this.presenter = new RequestSession(this);
	}

	@Override
	public final RequestSession getSession() {
		return this.presenter;
	}
}
