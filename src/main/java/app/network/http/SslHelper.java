/*
 * Configures TLS on OkHttp builders. Both enable methods install a socket factory from a TLS
 * context whose only trust manager is trustManager, which passes each check to the platform's
 * default X509 trust manager. The two methods differ only in hostname verification: enableSsl
 * installs hostnameVerifier, which looks up the default verifier on every check, while
 * enableTrustAll installs the default verifier fetched at call time.
 */
package app.network.http;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslHelper {
    
    /**
     * Created when SslHelper is first initialized, which also runs platformTrustManager once;
     * every socket factory made here shares this instance.
     */
    public static X509TrustManager trustManager = new TrustAllManager();
    /**
     * 配置信任管理器和主机名校验
     */
    public static OkHttpClient.Builder enableSsl(OkHttpClient.Builder builder) {
        try {
            // Exceptions here are printed and swallowed, so the hostname verifier below is set
            // either way.
            builder.sslSocketFactory(createSslSocketFactory(), trustManager );
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.hostnameVerifier(hostnameVerifier);
        return builder;
    }

    public static OkHttpClient.Builder enableTrustAll(OkHttpClient.Builder builder) {
        try {
            builder.sslSocketFactory(createSslSocketFactory() ,trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //tip 主机名校验 HostnameVerifier
        //这里使用系统默认的主机名校验
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return builder;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates; the
            // first X509TrustManager found is returned, and null is returned if there is none or
            // on error.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建SslSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        javax.net.ssl.SSLSocketFactory ssfFactory = null;
        try {
            // No key managers are passed, so no client certificate is offered; any failure leaves
            // ssfFactory null, and null is returned.
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[] { trustManager};
            sc.init(null, trustManagers, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {

        }

        return ssfFactory;
    }

    /**
     * 使用系统默认的证书校验
     */
    public static class TrustAllManager implements X509TrustManager {
        private final X509TrustManager delegate = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Without a platform manager every check throws, so handshakes that use this manager
            // are rejected rather than accepted, and getAcceptedIssuers reports an empty array.
            if (delegate == null) {
                throw new CertificateException("no trust manager available");
            }
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("no trust manager available");
            }
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (delegate == null) {
                return new X509Certificate[]{};
            }
            return delegate.getAcceptedIssuers();
        }
    }
    //主机名校验
    public static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Fetched on each call, so a later HttpsURLConnection.setDefaultHostnameVerifier
            // change is picked up.
            HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
            return verifier.verify(hostname, session);

        }
    };

}
