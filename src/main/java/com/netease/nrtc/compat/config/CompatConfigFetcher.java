/*
 * Downloads a configuration from the owning loader's URL on its own thread and refreshes the
 * on-disk cache. A stored ETag is sent as If-None-Match. A 200 response is parsed by the owner's
 * parser and, if non-empty, written to the cache as engine version code, new ETag (empty when
 * absent) and config map, the layout the loader reads back. A 304 only touches the file's
 * modification time. Other codes and exceptions are only logged.
 */
package com.netease.nrtc.compat.config;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

final class CompatConfigFetcher implements Runnable {

    private final CompatConfigLoader owner;
    private final String etag;
    private final File cacheFile;

    CompatConfigFetcher(CompatConfigLoader owner, String etag, File cacheFile) {
        this.owner = owner;
        this.etag = etag;
        this.cacheFile = cacheFile;
    }

    @Override
    public final void run() {
        ObjectOutputStream oos = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // Only a 5000 ms connect timeout is set; reads use the connection's default timeout.
            conn = (HttpURLConnection) new URL(owner.url).openConnection();
            conn.setConnectTimeout(5000);
            if (StringUtils.isNotEmpty(etag)) {
                conn.setRequestProperty("If-None-Match", etag);
                Trace.info("Compat", "request new " + owner.configName + " compat from server(" + etag + ")");
            }
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                Map<String, Object> configs = owner.parser.parse(is);
                // This local etag shadows the field: it holds the server's new ETag, not the one
                // that was sent.
                String etag = conn.getHeaderField("ETag");
                conn.disconnect();
                // An empty parse result leaves the existing cache file untouched.
                if (!configs.isEmpty()) {
                    if (cacheFile.exists()) {
                        // A failed delete is only logged; writing still proceeds, and
                        // FileOutputStream truncates an existing file anyway.
                        if (!cacheFile.delete()) {
                            Trace.error("Compat", "prepare " + owner.configName + " config from server: delete old config error");
                        }
                    }
                    oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
                    oos.writeInt(IRtcEngine.versionCode());
                    oos.writeUTF((etag == null ? "" : etag));
                    oos.writeObject(configs);
                    oos.flush();
                    Trace.info("Compat", "prepare " + owner.configName + " config from server: updated(" + etag + ")");
                } else
                    Trace.info("Compat", "prepare " + owner.configName + " config from server: flush error");
            } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // The fresh timestamp makes the next loader see a young cache and skip fetching,
                // provided the version matches and no extra config was applied.
                cacheFile.setLastModified(System.currentTimeMillis());
                Trace.info("Compat", "prepare " + owner.configName + " config from server: unmodified");
            } else {
                Trace.info("Compat", "prepare " + owner.configName + " config from server: http error code " + responseCode);
            }
        } catch (Exception e) {
            Trace.error("Compat", "prepare " + owner.configName + " config from server: " + e.getMessage());
        } finally {
            IoUtils.closeQuietly(oos);
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
