package standins

import java.io.File
import java.security.KeyStore
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/** The path of a request's URL; a proxy gets it whole (absolute-form), which RecordedRequest.path loses. */
val RecordedRequest.urlPath: String
    get() = requestLine.split(" ")[1].let { if (it.startsWith("/")) it else it.toHttpUrl().encodedPath }.substringBefore("?")

/**
 * Starts the stand-in servers on this machine and points the JVM at them, leaving the app's URLs
 * as they are: http:// calls go through http.proxyHost to one server that routes by Host header
 * (rhyme site, payment check); https:// calls go through https.proxyHost to a CONNECT tunnel that
 * serves the chat-model API over TLS, from a root that the trust store made here holds.
 */
object StandIns {
    val rhymeSite = RhymeSite()
    val requests = LinkedBlockingQueue<RecordedRequest>()
    private var http: MockWebServer? = null
    private var https: MockWebServer? = null

    @Synchronized
    fun start() {
        if (http == null) {
            http = MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        requests.add(request)
                        return when (request.getHeader("Host")) {
                            RhymeSite.HOST -> rhymeSite.dispatch(request)
                            PaymentCheck.HOST -> PaymentCheck.dispatch(request)
                            else -> MockResponse().setResponseCode(502)
                        }
                    }
                }
                start()
            }
            https = startTunnel()
        }
        pointAt()
    }

    /** Sets the proxy settings (again, after a test has changed them). */
    fun pointAt() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", http!!.port.toString())
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", https!!.port.toString())
    }

    private fun startTunnel(): MockWebServer {
        val root = HeldCertificate.Builder().certificateAuthority(0).commonName("stand-in root").build()
        val leaf = HeldCertificate.Builder().signedBy(root).addSubjectAlternativeName(ChatModel.HOST).build()
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setCertificateEntry("stand-in-root", root.certificate)
        val file = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "changeit".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return MockWebServer().apply {
            useHttps(HandshakeCertificates.Builder().heldCertificate(leaf, root.certificate).build().sslSocketFactory(), true)
            dispatcher = object : Dispatcher() {
                // every connection starts with a CONNECT, answered before TLS begins
                override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

                override fun dispatch(request: RecordedRequest): MockResponse {
                    if (request.method == "CONNECT") return peek().clearHeaders()
                    requests.add(request)
                    return ChatModel.dispatch(request)
                }
            }
            start()
        }
    }
}
