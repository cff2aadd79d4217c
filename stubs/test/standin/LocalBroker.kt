// Stands in for the mower cloud's MQTT broker: Debian's mosquitto, run on this machine.
package standin

import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files

/**
 * Debian's mosquitto on a free loopback port, with a config file of its own (anonymous clients, no
 * persistence); [close] stops it.
 */
class LocalBroker : AutoCloseable {
    val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
    private val dir = Files.createTempDirectory("mosquitto").toFile()
    private val process: Process

    /** The endpoint as the cloud hands it out for a broker on this machine. */
    val endpoint get() = "tcp://127.0.0.1:$port"

    init {
        val config = File(dir, "mosquitto.conf")
        config.writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
        val binary = listOf("/usr/sbin/mosquitto", "/usr/bin/mosquitto").firstOrNull { File(it).canExecute() } ?: "mosquitto"
        process = ProcessBuilder(binary, "-c", config.path).redirectErrorStream(true)
            .redirectOutput(File(dir, "mosquitto.log")).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket(InetAddress.getLoopbackAddress(), port).close()
                break
            } catch (e: IOException) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { File(dir, "mosquitto.log").readText() }
                Thread.sleep(50)
            }
        }
    }

    override fun close() {
        process.destroy()
        process.waitFor()
        dir.deleteRecursively()
    }
}
