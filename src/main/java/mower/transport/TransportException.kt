package mower.transport

import app.connection.ConnectionException
import app.mower2.Mower

/**
 * The mower cannot be reached over its transport: it reports no Bluetooth address, or nothing
 * answers at that address. Pairing it again sets the transport up.
 */
class TransportException(val mower: Mower) : ConnectionException("No transport to ${mower.name}")
