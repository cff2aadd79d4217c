package app.customtabs;

import com.elnerel.mission.ui.auth.OtpWaitFragment;

/**
 * Injector for OtpWaitFragment fields.
 */
public interface OtpWaitInjector {

	/**
	 * Injects dependencies into a OtpWaitFragment.
	 *
	 * @param fragment the fragment to inject dependencies into
	 */
	void inject(OtpWaitFragment fragment);

}
