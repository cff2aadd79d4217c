package testing

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.net.URL
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf

/**
 * The browser's part of creating an account: the registration page that the app's [web] view was
 * sent to is filled in at the cloud stand-in at [cloudUrl], which creates the account and
 * redirects to the app's callback; the redirect reaches the web view as its next page.
 */
fun register(web: WebView, cloudUrl: String, email: String, password: String, name: String) {
    fun enc(text: String) = URLEncoder.encode(text, "UTF-8")
    val page = shadowOf(web).lastLoadedUrl
    val browser = URL("$cloudUrl/__standin/register?url=${enc(page)}&email=${enc(email)}&password=${enc(password)}&name=${enc(name)}")
    val redirect = Uri.parse(Json.parseToJsonElement(browser.readText()).jsonPrimitive.content)
    shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl() = redirect
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
}
