/*
 * Builds TLS socket factories: createSslConfig loads optional client keys from a BKS store and
 * optional trust anchors from X.509 certificate streams, picks one X509TrustManager, and returns
 * the resulting TLS socket factory with that manager in SslConfig. Load failures are logged and
 * become null, which leaves platform defaults in place.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSocketHelper {
	
	public static class SslConfig{
		public SSLSocketFactory socketFactory;
		
		public X509TrustManager trustManager;
	}

	/**
	 * Returns the first X509TrustManager in the array, or null if there is none; a null array
	 * throws NullPointerException from the loop.
	 */
	public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
		X509TrustManager trustManager = null;
		for (TrustManager t : trustManagers) {
			if (t instanceof X509TrustManager) {
				trustManager = (X509TrustManager) t;
				break;
			}
		}
		return trustManager;
	}
	
	public static SslConfig createDefaultConfig(){
		// With three arguments the varargs trustedIdcs is an empty array, so no key managers load
		// and the platform trust manager is used.
		return createSslConfig(null, null, null);
	}
	
	public static SslConfig createSslConfig(
			X509TrustManager trustManager, 
			InputStream keyStoreStream, 
			String password,
			InputStream... trustedIdcs){
		SslConfig config = new SslConfig();
		try {
			KeyManager[] keyManagers = loadKeyManagers(keyStoreStream, password);
			
			TrustManager[] trustManagers = loadTrustManagers(trustedIdcs);
			// An explicit trustManager wins; otherwise the first X509 manager built from the
			// supplied certificates is used, or the platform one when none loaded.
			if (trustManager == null){
				trustManager = (trustManagers != null) ? findX509TrustManager(trustManagers)
						: defaultTrustManager();
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Only the single chosen trust manager is installed; null key managers and a null
			// SecureRandom let SSLContext fall back to its defaults.
			sslContext.init(keyManagers, new TrustManager[] { trustManager }, null);
			config.socketFactory = sslContext.getSocketFactory();
			config.trustManager = trustManager;
		} catch (NoSuchAlgorithmException e) {
			// Checked setup failures are rethrown as AssertionError, so callers need not declare
			// them.
			throw new AssertionError(e);
		} catch (KeyManagementException e) {
			throw new AssertionError(e);
		}
		return config;
	}

	// The platform's trust manager, backed by the system's trusted CAs
	private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		try {
			tmf.init((KeyStore) null);
		} catch (KeyStoreException e) {
			throw new AssertionError(e);
		}
		return findX509TrustManager(tmf.getTrustManagers());
	}

	private static X509TrustManager platformTrustManager() {
		try {
			return defaultTrustManager();
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
	}

	private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	
	public static KeyManager[] loadKeyManagers(InputStream keyStoreStream, String password){
		if (keyStoreStream == null || password == null)
			return null;
		try{
			KeyStore ks = KeyStore.getInstance("BKS");
			ks.load(keyStoreStream, password.toCharArray());
			
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The store password also unlocks the private keys.
			kmf.init(ks, password.toCharArray());
			return kmf.getKeyManagers();
		}catch(Exception e){
			ErrorLogger.log(e);
		}
		return null;
	}
	
	public static TrustManager[] loadTrustManagers(InputStream... trustedIdcs){
		if (trustedIdcs == null || trustedIdcs.length <= 0)
			return null;
		
		try {
			CertificateFactory c = CertificateFactory.getInstance("X.509");
			
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty store that then holds only the given
			// certificates.
			trustStore.load(null);
			
			int i = 0;
			for(InputStream in : trustedIdcs){
				// Each certificate gets its position as its alias, "0", "1" and so on, and its
				// stream is closed right after it is read.
				trustStore.setCertificateEntry(Integer.toString(i++), c.generateCertificate(in));
				if (in != null){
					try {
						in.close();
					} catch (IOException e) {
						ErrorLogger.log(e);
					}
				}
			}
			
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trustStore);
			
			return tmf.getTrustManagers();
			
		} catch (Exception e) {
			// Any failure, including one bad certificate, drops all of them and returns null.
			ErrorLogger.log(e);
		}
		return null;
	}
	
    /**
     * Every check is delegated to the platform trust manager, which is created when this class
     * initialises.
     */
    public static X509TrustManager trustAllManager = new X509TrustManager() {
        private final X509TrustManager platform = platformTrustManager();

        @Override
        public void checkClientTrusted(
                X509Certificate[] x509Certificates, String s) throws CertificateException {
            platform.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(
                X509Certificate[] x509Certificates, String s) throws CertificateException {
            platform.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }
    };

    /**
     * Verification is delegated to the default HttpsURLConnection hostname verifier, captured when
     * the class loaded.
     */
    public static HostnameVerifier trustAllVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return platformVerifier.verify(s, sslSession);
        }
    };
}
