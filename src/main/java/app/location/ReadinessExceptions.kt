package app.location

/** The phone's Bluetooth is off. */
class BluetoothDisabledException : Exception()

/** The phone's location services are off: Bluetooth scans and the Wi-Fi name need them. */
class LocationServicesDisabledException : Exception()

/** The app lacks a permission that the step needs. */
class PermissionDeniedException(val permission: String) : Exception(permission)
