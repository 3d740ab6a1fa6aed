package app.certificates

import kotlin.jvm.internal.Lambda
import okhttp3.Address
import okhttp3.Handshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// type 0: the chain for a host, cleaned when a cleaner is set; otherwise: a source's chain cleaned for the host it holds
class CertificateCleanJob(
    val owner: CertificateCleaner,
    val chain: Any,
    val host: Any,
    val type: Int
) : Lambda<List<Certificate>>(0), Function0<List<Certificate>> {
    override fun invoke(): List<Certificate> {
        return when (type) {
            0 -> cleanedCertificates()
            else -> cleanedCertificates()
        }
    }

    fun cleanedCertificates(): List<Certificate> {
        return when (type) {
            0 -> {
                val cleaner = owner.chainCleaner
                val cleaned = if (cleaner != null) {
                    @Suppress("UNCHECKED_CAST")
                    val rawChain = chain as List<Certificate>
                    cleaner.clean(rawChain, host as String)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    chain as List<Certificate>
                }
                // Every certificate must be an X509Certificate, or this throws ClassCastException.
                cleaned.map { it as X509Certificate }
            }
            else -> {
                // This path requires a chain cleaner, and a null one throws NullPointerException.
                val cleaner = owner.chainCleaner!!
                // Here chain and host hold the unverified handshake and the address rather than a
                // list and a name.
                val source = chain as Handshake
                val certificates = source.peerCertificates
                val certificateHost = host as Address
                cleaner.clean(certificates, certificateHost.url.host)
            }
        }
    }
}
