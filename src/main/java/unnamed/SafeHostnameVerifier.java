/*
 * HostnameVerifier that checks the TLS session against a host fixed at construction, delegating
 * the check to the platform's default verifier. Two instances are equal only when both hosts are
 * non-empty and equal.
 */
package unnamed;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 始终按构造时给定的 host 校验证书
 */
public final class SafeHostnameVerifier implements HostnameVerifier {

    private String host;

    public SafeHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public final boolean equals(Object object) {

        // A null or empty host makes the instance unequal to everything, including itself.
        if (TextUtils.isEmpty(this.host)) {
            return false;
        }
        if (!(object instanceof SafeHostnameVerifier)) {
            return false;
        } else {
            String other = ((SafeHostnameVerifier) object).host;

            if (TextUtils.isEmpty(other)) {
                return false;
            } else {
                return this.host.equals(other);
            }
        }
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The hostname argument is ignored and the stored host is checked instead. For example, a
        // verifier built with host A accepts a session only if its certificate is valid for A,
        // whatever name was connected to.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.host, session);
    }

}
