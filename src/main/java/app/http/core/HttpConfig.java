/*
 * Per-request settings: debug mocking, the basic parameters added to requests, three timeouts, and
 * whether to sign. DefaultHttpConfig is what BaseHttpClient.getConfig falls back to: debug mode
 * off, a mock-failure value of 0.5, a mock delay of 5 * 1000 = 5000, each timeout 30 * 1000 =
 * 30000, and signing on. Its basic parameters come from DnsFactory.defaultBasicParams.
 */
package app.http.core;

import app.http.core.util.DnsFactory;
import app.io.zip.NameValueList;

import java.util.List;

public interface HttpConfig {

    boolean debugMode();

    float debugMockFailed();

    int debugMockDelay();

    List<NameValueList.NameValue> basicParams();

    int connectTimeout();

    int writeTimeout();

    int readTimeout();

    boolean needSign();

    public static class DefaultHttpConfig implements HttpConfig {
        @Override
        public boolean debugMode() {
            return false;
        }

        @Override
        public float debugMockFailed() {
            return 0.5f;
        }

        @Override
        public int debugMockDelay() {
            return 5 * 1000;
        }

        @Override
        public List<NameValueList.NameValue> basicParams() {
            return DnsFactory.defaultBasicParams();
        }

        @Override
        public int connectTimeout() {
            return 30 * 1000;
        }

        @Override
        public int writeTimeout() {
            return 30 * 1000;
        }

        @Override
        public int readTimeout() {
            return 30 * 1000;
        }

        @Override
        public boolean needSign() {
            return true;
        }

        /**
         * Not declared in HttpConfig, so callers can reach it only through a DefaultHttpConfig
         * reference.
         */
        @SuppressWarnings("unused")
        public int retryCount() {
            return 0;
        }
    }
}
