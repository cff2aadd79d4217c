package app.customtabs;

import com.elnerel.mission.ui.auth.EmailInputFragment;

/**
 * Injector for EmailInputFragment fields.
 */
public interface EmailInputInjector {

	/**
	 * Injects dependencies into a EmailInputFragment.
	 *
	 * @param fragment the fragment to inject dependencies into
	 */
	void inject(EmailInputFragment fragment);

}
