package sdk.base.core.common.data.cdn;

/**
 * Data published as a file on a CDN, whose current version the server reports.
 */
public class CdnUpdateManager {

    /**
     * The server's answer to a version check: whether the sent version is out of date, the
     * current version and the URL of the current file.
     */
    public interface UpdateInfo {
        String getCDNUrl();

        long getUpdateTime();

        boolean hasUpdate();
    }
}
