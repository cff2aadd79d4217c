// Stands in for the robotic mower's Wi-Fi side while it waits to be paired: it takes the home network's credentials over the UDP exchange that the app's pairing providers make, and answers with its MAC address.
package standin.mower

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * The mower waiting for its network on the loopback address, at [port] (0: a free one). Each
 * datagram holds the credentials as '#'-ended fields: the network's name, for SmartConfig its
 * access point, then the password. The mower keeps the name and password and answers the sender
 * with its [mac], '#'-ended; out of its pairing mode ([pairing] false) it answers nothing.
 */
class WifiMower(private val mac: String, port: Int = 0, private val pairing: Boolean = true) : AutoCloseable {
    private val socket = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
    val port: Int get() = socket.localPort

    /** The network name and password that each pairing gave the mower. */
    val networks = CopyOnWriteArrayList<Pair<String, String>>()

    fun start(): WifiMower = apply {
        thread(isDaemon = true, name = "wifi mower $mac") {
            val buffer = ByteArray(1024)
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (_: SocketException) {
                    break
                }
                val fields = String(packet.data, 0, packet.length).split("#").dropLast(1)
                if (fields.size < 2 || !pairing) continue
                networks += fields.first() to fields.last()
                val answer = "$mac#".toByteArray()
                socket.send(DatagramPacket(answer, answer.size, packet.socketAddress))
            }
        }
    }

    override fun close() = socket.close()
}
