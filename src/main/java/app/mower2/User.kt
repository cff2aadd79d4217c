/*
 * Wraps a cached Profile as a user whose read-only fields come straight from it and whose changes
 * are forwarded to a SessionManager. The manager arrives through handle(), which must run before
 * any of the suspend update methods because they all read the lateinit weed. A custom serializer
 * stores only the profile and the cache instant, and every decoded User is rebuilt as cached.
 */
package app.mower2

import app.auth.Consents
import app.auth.Profile
import app.cache2.CachedValue
import app.cache2.EventHandler
import app.cache2.InstantIsoSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.Instant

@Serializable(with = User.UserSerializer::class)
class User(val profile: Profile, cached: Boolean, cachedAt: Instant) : CachedValue(cached, cachedAt), EventHandler {

    /**
     * Copied once, on first read, from the profile's four consent flags, in the order terms of
     * use, marketing, profiling, advertising.
     */
    val consents by lazy { Consents(profile.consents.termsOfUse, profile.consents.marketing, profile.consents.profiling, profile.consents.advertising) }
    val email get() = profile.email
    val id get() = profile.id
    val name get() = profile.name
    val address get() = profile.surname

    /**
     * Set only by handle(); any update method called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var weed: SessionManager

    override fun handle(sessionManager: SessionManager) {
        weed = sessionManager
    }

    suspend fun changePassword(currentPassword: String, newPassword: String) {
        weed.setKeyValue(currentPassword, newPassword)
    }

    suspend fun updateConsents(consents: Consents) {
        weed.saveSettings(consents)
    }

    suspend fun updateEmail(email: String) {
        weed.loadZone(email)
    }

    suspend fun updateName(name: String, surname: String) {
        weed.updateZoneName(name, surname)
    }

    /**
     * Equality and hash use only the profile, so two users with the same profile compare equal
     * even when their cachedAt values differ.
     */
    override fun equals(other: Any?) = other is User && profile == other.profile
    override fun hashCode() = profile.hashCode()
    override fun toString() = "User(profile=${profile},cached=${isPermanent},cachedAt=$cachedAt)"


    @Serializable
    @SerialName("com.example.weed.User.UserStorage")
    private data class UserStorage(val p: Profile, @Serializable(with = InstantIsoSerializer::class) val t: Instant)
    object UserSerializer : KSerializer<User> {
        override val descriptor = PrimitiveSerialDescriptor("weed.User", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): User {
            val c = decoder.decodeSerializableValue(UserStorage.serializer())
            // Every decoded user is flagged as cached and keeps the stored instant as its
            // cachedAt.
            return User(c.p, true, c.t)
        }

        override fun serialize(encoder: Encoder, value: User) {
            encoder.encodeSerializableValue(UserStorage.serializer(), UserStorage(value.profile, value.cachedAt))
        }
    }
}
