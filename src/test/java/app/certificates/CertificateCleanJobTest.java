/*
 * Checks that CertificateCleanJob runs a presented chain through OkHttp's CertificateChainCleaner
 * when its CertificateCleaner wraps one, and returns the chain untouched when the wrapper holds
 * null. The two PEM constants are parsed with the platform X.509 factory. ROOT serves as the only
 * trust anchor, and LEAF is the certificate that is presented.
 */
package app.certificates;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import okhttp3.internal.tls.CertificateChainCleaner;

import org.junit.Test;

public class CertificateCleanJobTest {
    private static final String ROOT = """
            -----BEGIN CERTIFICATE-----
            MIIBfzCCASWgAwIBAgIUCVWmEYA5hkEJk4XN6QCTXz7hHhgwCgYIKoZIzj0EAwIw
            FDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNTA3MDY0MloYDzIxMjYxMTIx
            MDcwNjQyWjAUMRIwEAYDVQQDDAlUZXN0IFJvb3QwWTATBgcqhkjOPQIBBggqhkjO
            PQMBBwNCAATNp2cpaff0JKirRgUPpOt4VnyUY5C58cRvaHrE2Um/ufg1Zz8d1TQQ
            zT96+kdvcsRoECYGNK9zesUqSeKbkZC/o1MwUTAdBgNVHQ4EFgQU4gEr81jbWc8r
            2Il9TZ7yHpLwtd8wHwYDVR0jBBgwFoAU4gEr81jbWc8r2Il9TZ7yHpLwtd8wDwYD
            VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAqF5oMP8PERua0FCfUdAY
            cqpfkfFUwvJVsoCddxEEAx4CIFJiJuCrVywngeedD2xAhGq0zviMABrH0cJZWabV
            JqDT
            -----END CERTIFICATE-----
            """;
    private static final String LEAF = """
            -----BEGIN CERTIFICATE-----
            MIIBJDCBywIURomwM755iFbNuOgtSl9T3Yfpnp8wCgYIKoZIzj0EAwIwFDESMBAG
            A1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNTA3MDY0MloYDzIxMjYxMTIxMDcwNjQy
            WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC
            AATYa/ALOxK2fQs6FnBZedDnqi9lRskylx2U5lv77vCdCXQm+AOS8y2WlRJDsT3A
            O3c4XhmIXlITgftXIjjsJDJOMAoGCCqGSM49BAMCA0gAMEUCIBDCvKq1Buq6MdSl
            InHvPOu3vzdo9OS+aR4REQiLVWjUAiEA6i/J8K0yYsaNsCwuiux+lFPzySc/hmKO
            3DcCPaz90M4=
            -----END CERTIFICATE-----
            """;

    /**
     * PEM text is plain ASCII, so US_ASCII bytes suffice; a text that fails to parse throws and
     * fails the test, not the assertion.
     */
    private static X509Certificate certificate(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void chainIsCleanedOrKeptWithoutCleaner() throws Exception {
        X509Certificate root = certificate(ROOT);
        X509Certificate leaf = certificate(LEAF);
        // The cleaner is built with ROOT as its single trusted certificate, so it can only finish
        // the leaf's chain with that certificate.
        CertificateCleaner cleaner = new CertificateCleaner(CertificateChainCleaner.Companion.get(root));
        // With a real cleaner the one-element chain comes back completed to [leaf, root], in
        // leaf-first order.
        assertEquals(Arrays.asList(leaf, root), new CertificateCleanJob(cleaner, List.of(leaf), "localhost", 0).invoke());
        // A null cleaner means no cleaning: the chain comes back exactly as presented, still just
        // [leaf].
        assertEquals(List.of(leaf), new CertificateCleanJob(new CertificateCleaner(null), List.of(leaf), "localhost", 0).invoke());
    }
}
