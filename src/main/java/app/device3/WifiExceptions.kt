package app.device3

/** The phone has no connectivity or Wi-Fi service to read the network from. */
class NoSystemServiceException : Exception()

/** The phone is not on a Wi-Fi network. */
class NoNetworkException : Exception()

/** A VPN runs over the Wi-Fi, which hides the network's details. */
class VpnActiveException : Exception()

/** The Wi-Fi network's name can't be read (hidden, or no location access). */
class UnknownSsidException : Exception()

/** The cloud knows the SIM card but it can't be used with this mower (another SIM, or not usable). */
class RegistrationFailedException : Exception()
