/*
 * Maps a host name to the IP string to use.
 */
package app.http.core;

public interface Resolver {
    /**
     * 查看host 映射的ip
     */
    String lookup(String host);
}
