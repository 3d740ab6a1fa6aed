package app.certificates

import okhttp3.internal.tls.CertificateChainCleaner

// Holds the chain cleaner of the certificate checks, as OkHttp's CertificatePinner does (whose own is internal); null when none is set.
class CertificateCleaner(val chainCleaner: CertificateChainCleaner?)
