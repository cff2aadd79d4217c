package app.device

/** A notice shown once; [warningKey] is the stored key that marks it as shown. */
enum class MowerWarning(val warningKey: String) {
    PARTY_MODE("warning_party_mode"),
    PAUSE("warning_pause"),
}
