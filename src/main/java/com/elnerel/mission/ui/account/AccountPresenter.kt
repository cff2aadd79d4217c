package com.elnerel.mission.ui.account

import app.nav.MissionNavigator

/**
 * Where the account screen's actions lead.
 */
class AccountPresenter(private val navigator: MissionNavigator) {
    fun onEmailClick(email: String) = navigator.openEmailLogin(email)

    fun onNameClick(name: String, surname: String) = navigator.openNameEntry(name, surname)

    fun onPasswordClick() = navigator.openChangePassword()

    fun onDealerClick() = navigator.openDealerAccount()

    /** The marketing and profiling consents, with a way back here. */
    fun onSyncClick(showBack: Boolean) = navigator.openBackOption(showBack)

    /** The last of the account's actions: deleting it. */
    fun onBackClick() = navigator.openDeleteAccount()

    /** Signed out: the bootstrap starts over with a new session, which leads to the welcome screen. */
    fun onStateRefreshed() = navigator.openFinishScreen()
}
