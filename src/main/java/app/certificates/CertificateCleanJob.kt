package app.certificates

import app.functions.Supplier
import app.lambda.LambdaBase
import java.security.cert.Certificate
import java.security.cert.X509Certificate

// type 0: the chain for a host, cleaned when a cleaner is set; otherwise: a source's chain cleaned for the host it holds
class CertificateCleanJob(
    val owner: CertificateCleaner,
    val chain: Any,
    val host: Any,
    val type: Int
) : LambdaBase(0), Supplier<List<Certificate>> {
    override fun get(): List<Certificate> {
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
                    // A null result from the cleaner leaves the chain as given.
                    cleaner.q(host as String, rawChain) ?: rawChain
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
                // Here chain and host hold a source and a host record rather than a list and a
                // name.
                val source = chain as CertificateChainSource
                val certificates = source.get()
                val certificateHost = host as CertificateHost
                cleaner.q(certificateHost.info.host, certificates)
            }
        }
    }
}
