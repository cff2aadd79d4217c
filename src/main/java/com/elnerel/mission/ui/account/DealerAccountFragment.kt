/*
 * Shows the dealer account screen in one of two states, driven by values from the view model: an
 * associated dealer with name and email, or a pending token with an account id, a countdown and a
 * QR code. Observers tied to the view lifecycle switch which content group is visible. The token
 * state starts a per-second countdown job, and the dealer state cancels it. The message value is
 * encoded to a QR bitmap off the main thread, and the confirm button asks the user before calling
 * refresh.
 */
package com.elnerel.mission.ui.account

import app.account.DealerViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import app.ui.util.copyToClipboard
import app.binding.FragmentDealerAccountBinding
import weed.Dealer
import weed.DealerToken
import app.dialog.DialogManager
import app.dialog.askUser
import com.google.zxing.WriterException
import app.format.RelativeTimeFormatter
import app.format.QrCodeKt
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.device.LifecycleBinder
import app.device.launchOnLifecycle
import app.resources.LayoutIds
import app.resources.StringRes
import app.toolbar.ToolbarBinder
import app.toolbar.FragmentNavMenus.backItem
import app.toolbar.viewBindingOf
import com.elnerel.mission.ui.BaseFragment

class DealerAccountFragment : BaseFragment(LayoutIds.fragment_dealer_account) {

    companion object

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var dialogManager: DialogManager

    /**
     * Holds the one running countdown coroutine, replaced for each new token and cleared when a
     * dealer arrives, so at most one loop writes the label.
     */
    private var countdownJob: Job? = null

    private val binding by viewBindingOf(FragmentDealerAccountBinding::bind)

    private val viewModel: DealerViewModel by viewModels()

    // Refreshes the remaining-time label every second while the fragment is resumed.
    private fun startCountdown(token: DealerToken) {
        // Without this, two tokens in a row would leave two loops writing the same label.
        countdownJob?.cancel()
        countdownJob = viewLifecycleOwner.lifecycleScope.launch {
            // The loop is suspended below RESUMED and restarted on resume, and it ends with the
            // view because it runs in the view lifecycle scope.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    // The text is recomputed from token.timestamp on each tick rather than counted
                    // down, so after a pause the label is correct at once.
                    binding.countdownText.text = " ${RelativeTimeFormatter.instance.formatCountdown(token.timestamp)}"
                    delay(1000)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LifecycleBinder(viewLifecycleOwner).run {
            observeIfPresent<Dealer>(viewModel.dealerValue) {
                binding.title.isGone = true
                binding.subtitle.text = getString(StringRes.dealer_associated)

                val key = it.key
                // Falls back to secret and serial joined by a space when key is null or blank; for
                // example, key "" shows "<secret> <serial>".
                binding.dealerName.text =
                    if (key.isNullOrBlank()) "${it.secret} ${it.serial}" else it.key
                binding.dealerToken.text = it.email
                binding.dealerContent.isVisible = true
                binding.associateDealerContent.isGone = true
                // The dealer state replaces the token state, so its countdown stops.
                countdownJob?.cancel()
                countdownJob = null
            }
            observeIfPresent<DealerToken>(viewModel.tokenValue) { tkn ->
                binding.title.isVisible = true
                binding.subtitle.text = getString(StringRes.dealer_not_associated)
                binding.accountId.text = tkn.token
                startCountdown(tkn)
                binding.dealerContent.isGone = true
                binding.associateDealerContent.isVisible = true
            }
            observeIfPresent<String>(viewModel.messageValue) {
                launchOnLifecycle {
                    try {
                        val qrCode =
                            withContext(Dispatchers.Default) { QrCodeKt.toQrBitmap(it, ErrorCorrectionLevel.Q) }
                        binding.qrImage.setImageBitmap(qrCode)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: WriterException) {
                        handleFailure(e)
                    }
                }
            }
            // Progress is shown while the view model is working and hidden on state; errors go to
            // handleFailure.
            observeWorking(viewModel, ::showProgress)
            observeState(viewModel, ::hideProgress)
            observeErrors(viewModel, ::handleFailure)
        }

        toolbarManager.set {
            setLeft(backItem(this@DealerAccountFragment))
            center {
                setText(getString(StringRes.dealer_account_title))
            }
        }

        binding.accountId.setOnLongClickListener {
            requireContext().copyToClipboard(binding.accountId.text.toString())
            // Returning true marks the long click as consumed.
            return@setOnLongClickListener true
        }
        binding.confirmButton.setOnClickListener {
            dialogManager.show(
                askUser(
                    message = getString(StringRes.dealer_confirm_message)
                ) {
                    negative(getString(StringRes.dealer_confirm_button))
                    // refresh is called only on the positive choice; the negative button is given
                    // no action here.
                    positive {
                        viewModel.refresh()
                    }
                }
            )
        }
    }
}
