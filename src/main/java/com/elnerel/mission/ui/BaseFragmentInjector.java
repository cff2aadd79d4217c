package com.elnerel.mission.ui;

/**
 * Injector for the screens built on BaseFragment; the fragment component sets the fields of the
 * concrete screen it is given.
 */
public interface BaseFragmentInjector {
    void inject(BaseFragment fragment);
}
