package com.elnerel.mission.ui

import javax.inject.Qualifier

/**
 * Marks MainActivity's own DialogManager, the one for sign-in results, which is not tied to the
 * navigation controller and so outlives screen changes.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainDialogManager
