package testing

import app.mower2.AuthStep
import com.elnerel.mission.App
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive

/**
 * A user who signed in on an earlier run: the app's own session signs [email] in through the
 * cloud stand-in at [cloudUrl] (the stand-in plays the browser's part), and keeps the token as
 * after any sign-in, so the next launch starts signed in.
 */
fun signIn(app: App, cloudUrl: String, email: String, password: String) = runBlocking {
    val session = app.weed.initInstance()
    val payload = session.buildCallbackUri(AuthStep.AUTHORIZATION_FLOW)
    fun enc(text: String) = URLEncoder.encode(text, "UTF-8")
    val browser = URL("$cloudUrl/__standin/authorize?url=${enc(payload.buildAuthorizeUrl())}&email=${enc(email)}&password=${enc(password)}")
    session.fetchFromUri(payload, URI(Json.parseToJsonElement(browser.readText()).jsonPrimitive.content))
}
