// Starts the course server stand-in (CourseServer) for the host (AppHost) and the tests: one per
// JVM, on the port of the setting stub.port (8089 unless set), with the app's base URL setting
// pointed at it. Not part of the app.
package stubs

import java.io.File

object StubServer {

    val port: Int = System.getProperty("stub.port", "8089").toInt()
    private var server: CourseServer? = null
    private var version: String? = null

    /** Starts the server, or restarts it when another ApiVersion is asked for (null: the data's). */
    @Synchronized
    fun start(apiVersion: String? = null) {
        if (server != null && apiVersion == version) return
        server?.stop()
        // A preset api.base.url stays, even if it names another port.
        if (System.getProperty("api.base.url") == null) System.setProperty("api.base.url", "http://localhost:$port/")
        server = CourseServer(port, File("stubs"), apiVersion)
        version = apiVersion
    }
}
