/*
 * Wraps the platform's default X.509 trust manager and forwards every client check, server check
 * and accepted-issuer query to it unchanged. The constructor builds the delegate once, so
 * certificate decisions are those of the device's default trust store.
 */
package unnamed;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class DelegatingTrustManager implements
		X509TrustManager {

	public X509TrustManager delegate = null;

	public DelegatingTrustManager(KeyStore keyStore)
			throws KeyStoreException, NoSuchAlgorithmException {
		// the given key store is not used; the platform default trust store is
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Initialising with a null key store makes the factory load the platform default trust
		// anchors.
		tmf.init((KeyStore) null);
		TrustManager[] tms = tmf.getTrustManagers();

		// An empty array means no usable manager, and failing here keeps delegate from staying
		// null.
		if (tms.length == 0)
			throw new NoSuchAlgorithmException("no trust manager found");
		this.delegate = (X509TrustManager) tms[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		this.delegate.checkClientTrusted(chain, authType);

	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		this.delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return this.delegate.getAcceptedIssuers();
	}
}
