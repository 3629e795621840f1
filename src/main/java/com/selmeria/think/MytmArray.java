/*
 * X509 trust manager that forwards every check to the platform's default X509 trust manager, which
 * the constructor looks up once from a factory initialised with the default trust store.
 */
package com.selmeria.think;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks certificates with the system's default trust store.
 */
class MytmArray implements X509TrustManager {
	private X509TrustManager mDefault;

	public MytmArray() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory fall back to the system's default trust anchors.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					mDefault = (X509TrustManager) tm;
					break;
				}
			}
		} catch (Exception e) {
			// The failure is only printed; mDefault stays null, so every later check throws
			// CertificateException and no chain is accepted.
			e.printStackTrace();
		}
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (mDefault == null)
			throw new CertificateException("no trust store");
		mDefault.checkClientTrusted(chain, authType);
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (mDefault == null)
			throw new CertificateException("no trust store");
		mDefault.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		// Without a default manager an empty array is returned, never null.
		return mDefault == null ? new X509Certificate[0] : mDefault.getAcceptedIssuers();
	}
}
