package app.customtabs;

import com.elnerel.mission.ui.auth.WelcomeFragment;

/**
 * Injector for WelcomeFragment fields.
 */
public interface WelcomeFragmentInjector {

	/**
	 * Injects dependencies into a WelcomeFragment.
	 *
	 * @param fragment the fragment to inject dependencies into
	 */
	void inject(WelcomeFragment fragment);

}
