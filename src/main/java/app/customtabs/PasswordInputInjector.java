package app.customtabs;

import com.elnerel.mission.ui.auth.PasswordInputFragment;

/**
 * Injector for PasswordInputFragment fields.
 */
public interface PasswordInputInjector {

	/**
	 * Injects dependencies into a PasswordInputFragment.
	 *
	 * @param fragment the fragment to inject dependencies into
	 */
	void inject(PasswordInputFragment fragment);

}
