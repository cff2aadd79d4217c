/*
 * Runs each account job end to end in a launched app against a local CloudServer, then checks both
 * the cloud's stored account and what the screen shows. accountScreen gives each test an account
 * of its own with a known password and name, signs in and launches. It then refuses the camera on
 * the mower-less start screen and opens Account from the drawer. Assertions read the cloud
 * directly, through the account profile, its password and its request log, and read views through
 * the field and text helpers. The dealer tests decode the drawn QR code with ZXing and compare it
 * pixel by pixel to a fresh encoding of the same link.
 */
package com.elnerel.mission.ui.account

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.resources.StringRes
import com.elnerel.mission.App
import com.elnerel.mission.R
import com.elnerel.mission.ui.auth.WelcomeFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.RunningApp
import testing.addAnsweredAccount
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp

/**
 * The account jobs, each from the Account screen against the cloud stand-in, each user on an
 * account of their own. A user with no mower starts on adding one.
 */
@RunWith(AndroidRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountTest {
    @Test
    fun theNameChangedIsShownOnReopening() {
        val app = accountScreen("name@mower.example")
        // fifthButton is the row that opens the name change.
        app.tap(R.id.fifthButton)
        app.waitFor<ChangeNameFragment>()
        app.type(R.id.doubleInputFirst, "Anna")
        app.type(R.id.doubleInputSecond, "Smith")
        app.tap(R.id.rightText)
        app.waitFor<AccountFragment>()

        // The surname is stored as a field of its own in the profile.
        assertEquals("Smith", cloud.account("name@mower.example").profile.getValue("surname").jsonPrimitive.content)
        reopen(app)
        // On reopening, the screen shows first name and surname joined by one space.
        assertEquals("Anna Smith", app.field(R.id.secondInputLayout))
    }

    @Test
    fun theEmailChangedIsShownOnReopeningAndAMalformedOneIsRefused() {
        val app = accountScreen("old@mower.example")
        app.tap(R.id.fourthButton)
        app.waitFor<ChangeEmailFragment>()
        assertEquals("old@mower.example", app.field(R.id.inputLayout))
        // The malformed address is refused with a message that must be dismissed. The same screen
        // stays open, so the next typing goes into the same field.
        app.type(R.id.inputLayout, "nope")
        app.tap(R.id.rightText)
        app.answer(app.activity.getString(R.string.emailRejectedMessage))

        app.type(R.id.inputLayout, "new@mower.example")
        app.tap(R.id.rightText)
        app.waitFor<AccountFragment>()
        // The account is found under its new address, so the cloud now keys it by that address.
        assertEquals("new@mower.example", cloud.account("new@mower.example").profile.getValue("email").jsonPrimitive.content)
        reopen(app)
        assertEquals("new@mower.example", app.field(R.id.inputLayout))
    }

    @Test
    fun thePasswordChangesOnlyWithTheRightOldOneAndTheNewOneTwice() {
        val app = accountScreen("password@mower.example")
        app.tap(R.id.secondButton)
        app.waitFor<ChangePasswordFragment>()
        // A null message means success is expected, so there is no dialog to answer.
        fun submit(old: String, new: String, repeat: String, message: Int?) {
            app.type(R.id.oldPasswordInput, old)
            app.type(R.id.newPasswordInput, new)
            app.type(R.id.repeatPasswordInput, repeat)
            // As long as a user takes to type, so the button doesn't take it for a double tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            app.tap(R.id.submitButton)
            if (message == null) return
            app.answer(app.activity.getString(message))
        }
        // The cloud refuses a wrong old password; the screen checks the new one and its repetition.
        submit("wrong-password", "new-secret-1", "new-secret-1", R.string.password_forbidden_message)
        // The mismatched repetition is refused by the screen itself.
        submit("mowing-secret", "new-secret-1", "new-secret-2", R.string.password_mismatch_message)
        // After both refusals the cloud still holds the original password.
        assertEquals("mowing-secret", cloud.account("password@mower.example").password)

        submit("mowing-secret", "new-secret-1", "new-secret-1", null)
        app.waitFor<AccountFragment>()
        assertEquals("new-secret-1", cloud.account("password@mower.example").password)
    }

    @Test
    fun theDealerTakesAccessWithTheCodeShownAndItsQrCode() {
        val app = accountScreen("dealer@mower.example")
        app.tap(R.id.sixthButton)
        app.waitFor<DealerAccountFragment>()
        // The token text and the QR bitmap may appear at different times, so both are awaited.
        app.waitUntil("the dealer code") { app.text(R.id.accountId).isNotEmpty() && (app.view(R.id.qrImage) as ImageView).drawable is BitmapDrawable }
        val bitmap = ((app.view(R.id.qrImage) as ImageView).drawable as BitmapDrawable).bitmap
        val link = Uri.parse(qrText(bitmap))
        // The link's scheme is fixed, its authority is the account's email and its token query
        // parameter is the code shown as text.
        assertEquals("dealer-v1", link.scheme)
        assertEquals("dealer@mower.example", link.authority)
        assertEquals(app.text(R.id.accountId), link.getQueryParameter("token"))
        // Drawn row by row as encoded, not transposed (a reader takes a transposed code too).
        val matrix = QRCodeWriter().encode(link.toString(), BarcodeFormat.QR_CODE, 512, 512, mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.Q, EncodeHintType.MARGIN to 0))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Index it maps to x as it % width and y as it / width, so on a 512-wide bitmap index 513
        // is x 1, y 1. A pixel counts as a module when its alpha is above 127.
        assertTrue(pixels.indices.all { matrix[it % bitmap.width, it / bitmap.width] == pixels[it] ushr 24 > 127 })

        // The dealer took access: shown on reopening, until the user removes it.
        cloud.setDealer("dealer@mower.example", Json.parseToJsonElement("""{"id":5,"email":"sales@shop.example","name":"Dan","surname":"Green","company":"Green Shop"}""").jsonObject)
        app.activity.onBackPressedDispatcher.onBackPressed()
        // Waits for the button to be laid out, not only for the screen, before tapping it.
        app.waitUntil("the account screen") { app.screen is AccountFragment && app.view(R.id.sixthButton).width > 0 }
        app.tap(R.id.sixthButton)
        app.waitUntil("the dealer") { app.screen is DealerAccountFragment && app.text(R.id.dealerName) == "Green Shop" }
        // The dealerToken view shows the dealer's email.
        assertEquals("sales@shop.example", app.text(R.id.dealerToken))

        app.tap(R.id.confirmButton)
        // Confirms removal in the dialog that the confirm button opens.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // The code view is shown again once the dealer is removed.
        app.waitUntil("a new code") { app.view(R.id.associateDealerContent).isShown }
        assertTrue(cloud.requests.contains("DELETE /api/v2/dealer"))
    }

    @Test
    fun anExpiredDealerCodeIsRenewed() {
        // A 2 s token lifetime makes the code expire within the test. The finally block restores
        // 900 s, so later tests on the shared cloud keep long-lived codes.
        cloud.dealerTokenSeconds = 2
        try {
            val app = accountScreen("renew@mower.example")
            app.tap(R.id.sixthButton)
            app.waitUntil("the dealer code") { app.screen is DealerAccountFragment && app.text(R.id.accountId).isNotEmpty() }
            val first = app.text(R.id.accountId)
            // Asked for again once it has expired, at most every 15 s.
            app.waitUntil("a new code", seconds = 25) { app.text(R.id.accountId) != first }
            // qrToken is null until a bitmap is drawn, so the wait also covers a QR code that is
            // redrawn after the text.
            app.waitUntil("its QR code") { qrToken(app) == app.text(R.id.accountId) }
        } finally {
            cloud.dealerTokenSeconds = 900
        }
    }

    @Test
    fun theConsentsSavedAreReadBack() {
        val app = accountScreen("consents@mower.example")
        app.tap(R.id.firstButton)
        app.waitFor<ConsentsFragment>()
        // Profiling takes marketing with it.
        app.tap(R.id.extendedConsentSwitch)
        app.tap(R.id.rightText)
        app.waitFor<AccountFragment>()
        val consents = cloud.account("consents@mower.example").profile.getValue("consents").jsonObject
        assertEquals("true", consents.getValue("marketing").jsonPrimitive.content)
        // Consents are stored in the profile as JSON values and compared here by their text
        // content.
        assertEquals("true", consents.getValue("profiling").jsonPrimitive.content)

        app.tap(R.id.firstButton)
        app.waitFor<ConsentsFragment>()
        // Both switches read back checked from the saved profile.
        app.waitUntil("the consents read back") { (app.view(R.id.basicConsentSwitch) as SwitchCompat).isChecked && (app.view(R.id.extendedConsentSwitch) as SwitchCompat).isChecked }
    }

    @Test
    fun loggingOutSignsOutInTheCloudAndLeadsToTheWelcomeScreen() {
        val app = accountScreen("logout@mower.example")
        // labelText is the log-out row; the positive dialog button confirms it.
        app.tap(R.id.labelText)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        app.waitFor<WelcomeFragment>()
        // Checks that the cloud received a token DELETE, not only that the app left the signed-in
        // screens.
        assertTrue(cloud.requests.contains("DELETE /oauth/token"))
    }

    @Test
    fun deletingTheAccountRemovesItFromTheCloudAndSignsOut() {
        val app = accountScreen("delete@mower.example")
        app.tap(R.id.thirdButton)
        app.waitFor<DeleteAccountFragment>()
        app.tap(R.id.deleteButton)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        app.waitFor<WelcomeFragment>()
        // Looking up the deleted account throws, and runCatching turns that into a failed result.
        assertTrue(runCatching { cloud.account("delete@mower.example") }.isFailure)
    }

    /** [email] signed in on an earlier run, launched, and on the Account screen. */
    private fun accountScreen(email: String): RunningApp {
        // Creates the account with a known password and name before the app signs in.
        cloud.addAnsweredAccount(email, "mowing-secret", "Ann")
        signIn(RuntimeEnvironment.getApplication() as App, cloud.url, email, "mowing-secret")
        val app = RunningApp()
        // A mower-less account lands on the add-a-mower destination first.
        app.waitForDestination(R.id.loadingOverlay)
        // Refused so that the scanner does not wait on the camera.
        app.refuseCamera()
        // Each test therefore starts on the Account screen with its data loaded.
        reopen(app)
        return app
    }

    /** The Account screen opened (again) from the drawer's Account row. */
    private fun reopen(app: RunningApp) {
        app.openFromDrawer(app.activity.getString(StringRes.account))
        // A non-empty email field means the account data has reached the form.
        app.waitUntil("the account screen") { app.screen is AccountFragment && app.field(R.id.inputLayout).isNotEmpty() }
    }

    /**
     * Reads the edit text inside a TextInputLayout; the !! fails if the layout holds no edit text.
     */
    private fun RunningApp.field(id: Int) = (view(id) as TextInputLayout).editText!!.text.toString()

    private fun RunningApp.text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * Clicks a button of the most recent dialog, which must be an AlertDialog.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    /**
     * Returns null while the image is not yet a BitmapDrawable.
     */
    private fun qrToken(app: RunningApp) = ((app.view(R.id.qrImage) as ImageView).drawable as? BitmapDrawable)?.let { Uri.parse(qrText(it.bitmap)).getQueryParameter("token") }

    /** What a QR code shows (a module is a set pixel; the code is drawn with no quiet zone). */
    private fun qrText(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Each pixel becomes opaque black when its alpha is above 127 and white otherwise, so
        // decoding depends on alpha alone.
        val luminance = RGBLuminanceSource(bitmap.width, bitmap.height, pixels.map { if (it ushr 24 > 127) 0xFF000000.toInt() else -1 }.toIntArray())
        // PURE_BARCODE tells the reader that the code fills the bitmap with no quiet zone.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(luminance)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    companion object {
        /**
         * Nothing is seeded here; each test adds its own account through accountScreen.
         */
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
