/*
 * Sends a partial profile update as a JSON PUT to "user/profile" on the identity API, with a token
 * required. Callers chain the setters, then call execute. Only the fields that were set go into
 * the body, so each call can update any subset of the profile. A 200 or 204 response finishes
 * normally, and any other status throws an exception built from that response. Subclasses can read
 * the pending values through the protected getters.
 */
package app.auth

import api.ApiClientImpl
import api.ApiService
import api.HttpException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

open class ProfileAction internal constructor(client: ApiClientImpl, json: Json): ApiService(client, json) {

  /**
   * Each field starts as null, which means "not sent". The setters only accept non-null values, so
   * a field that has been set can't be cleared again.
   */
  private var name: String? = null
  private var surname: String? = null
  private var email: String? = null
  private var consents: Consents? = null

  /**
   * Only non-null fields are added, in the order name, surname, email, consents. For example,
   * setName("Ann") alone gives {"name":"Ann"}, and nothing set gives {}.
   */
  private fun buildBody(): JsonObject {
    val map = LinkedHashMap<String, JsonElement>()
    name?.let { map["name"] = json.encodeToJsonElement(String.serializer(), it) }
    surname?.let { map["surname"] = json.encodeToJsonElement(String.serializer(), it) }
    email?.let { map["email"] = json.encodeToJsonElement(String.serializer(), it) }
    consents?.let { map["consents"] = json.encodeToJsonElement(Consents.serializer(), it) }
    return JsonObject(map)
  }

  protected fun getName(): String? {
    return name
  }

  /**
   * Returns this instance for chaining. Calling it again overwrites the earlier value.
   */
  fun setName(name: String): ProfileAction {
    this.name = name
    return this
  }

  protected fun getSurname(): String? {
    return surname
  }

  fun setSurname(surname: String): ProfileAction {
    this.surname = surname
    return this
  }

  protected fun getEmail(): String? {
    return email
  }

  fun setEmail(email: String): ProfileAction {
    this.email = email
    return this
  }

  protected fun getConsents(): Consents? {
    return consents
  }

  fun setConsents(consents: Consents): ProfileAction {
    this.consents = consents
    return this
  }

  /**
   * The base URL is identityApiEndpoint and identityApiPrefix joined directly. The body is built
   * when execute runs, so every setter called before then is included.
   */
  open suspend fun execute() {
    val response = client.createRequest(
      client.identityApiEndpoint + client.identityApiPrefix, null
    ).apply {
      setRequireToken(true)
    }.putRequest(
      "user/profile",
      HttpRequestBuilder().also {
        it.setBody(TextContent(buildBody().toString(), ContentType.Application.Json))
      }
    )

    // Both 200 and 204 count as success, and the response body is not read in either case.
    return when (response.status) {
      HttpStatusCode.OK, HttpStatusCode.NoContent -> Unit
      else -> throw HttpException.factory.create(response.status, response.headers, response.bodyAsText(), json)
    }
  }

}
