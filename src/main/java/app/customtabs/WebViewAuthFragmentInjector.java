package app.customtabs;

import com.elnerel.mission.ui.auth.WebViewAuthFragment;

/**
 * Injector for WebViewAuthFragment fields.
 */
public interface WebViewAuthFragmentInjector {

	/**
	 * Injects dependencies into a WebViewAuthFragment.
	 *
	 * @param fragment the fragment to inject dependencies into
	 */
	void inject(WebViewAuthFragment fragment);

}
