package app.network

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone's UDP port for the mower's pairing answers: [exchange] waits up to [timeout] ms for one
 * datagram on [address]:[port]. The setting (system property) `mission.pairing.address` replaces
 * [address], both for listening and as the address the credentials go to (for example 127.0.0.1);
 * the setting `mission.pairing.port` names the mower's port there, and the phone then listens on a
 * free port of its own.
 */
class SocketReader(private val timeout: Int, private val address: InetAddress, val port: Int) {

    private val target: InetAddress
        get() = System.getProperty("mission.pairing.address")?.let { InetAddress.getByName(it) }
            ?: InetAddress.getByName("255.255.255.255")

    private val targetPort: Int
        get() = System.getProperty("mission.pairing.port")?.toInt() ?: port

    /** Sends [text] to [target]:[port] and returns the first answer that is not [text] itself, or null after the timeout. */
    suspend fun exchange(text: String): String? = withContext<String?>(Dispatchers.IO) {
        val bind = System.getProperty("mission.pairing.address")?.let { InetAddress.getByName(it) } ?: address
        DatagramSocket(null as java.net.SocketAddress?).use { socket ->
            socket.reuseAddress = true
            socket.broadcast = true
            socket.soTimeout = timeout
            socket.bind(InetSocketAddress(bind, if (targetPort == port) port else 0))
            val bytes = text.toByteArray()
            socket.send(DatagramPacket(bytes, bytes.size, target, targetPort))
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    val answer = String(packet.data, 0, packet.length)
                    if (answer != text) return@withContext answer
                }
            } catch (_: SocketTimeoutException) {
            }
            null
        }
    }
}
