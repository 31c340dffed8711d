// Stand-in for the route to Facebook's Graph service (https://graph.facebook.com), which can't be
// had here: the SDK opens its requests with URL.openConnection(), and once this route is installed
// an https URL to that host opens the same path and query on the backend stand-in, over plain HTTP,
// under "facebook/". Every other https URL opens as the JDK opens it.
package stubs.facebook;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public final class FacebookGraphRoute extends URLStreamHandler implements URLStreamHandlerFactory {
    static final String GRAPH_HOST = "graph.facebook.com";

    /** Made before the route is installed, so it keeps the JDK's own https handler for URLs made from it. */
    private final URL jdkHttps;
    private final String backendBaseUrl;

    private FacebookGraphRoute(String backendBaseUrl) throws MalformedURLException {
        this.jdkHttps = new URL("https://localhost/");
        this.backendBaseUrl = backendBaseUrl;
    }

    /** Routes the Graph host to the backend at that base URL; the first call in a JVM decides. */
    public static synchronized void install(String backendBaseUrl) throws MalformedURLException {
        try {
            URL.setURLStreamHandlerFactory(new FacebookGraphRoute(backendBaseUrl));
        } catch (Error alreadyInstalled) {
            // The JVM takes one factory: an earlier test's class loader installed it.
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (GRAPH_HOST.equalsIgnoreCase(url.getHost())) {
            return new BackendConnection(url, new URL(backendBaseUrl + "facebook" + url.getFile()));
        }
        return new URL(jdkHttps, url.toExternalForm()).openConnection();
    }

    /**
     * A connection to the backend for the SDK's GET requests: as Android's connection does, it
     * leaves out the chunked streaming mode that the SDK sets on every request (the JDK's
     * connection would then ask a GET for its body and fail).
     */
    private static final class BackendConnection extends HttpURLConnection {
        private final URL target;
        private HttpURLConnection real;

        BackendConnection(URL url, URL target) {
            super(url);
            this.target = target;
        }

        @Override
        public void connect() throws IOException {
            if (real != null) return;
            HttpURLConnection c = (HttpURLConnection) target.openConnection();
            c.setRequestMethod(method);
            getRequestProperties().forEach((key, values) -> values.forEach(value -> c.addRequestProperty(key, value)));
            c.setConnectTimeout(getConnectTimeout());
            c.setReadTimeout(getReadTimeout());
            real = c;
            connected = true;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return real.getInputStream();
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return real.getResponseCode();
        }

        @Override
        public InputStream getErrorStream() {
            return real == null ? null : real.getErrorStream();
        }

        @Override
        public void disconnect() {
            if (real != null) real.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
