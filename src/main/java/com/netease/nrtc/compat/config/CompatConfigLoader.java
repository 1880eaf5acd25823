/*
 * Applies a cached configuration at construction and decides whether to refresh it in the
 * background. The constructor validates the parser, URL and cache directory, then reads the cache
 * file written by CompatConfigFetcher. It applies that file's "default" map and, under conditions,
 * its "extra" map through the base class, then starts a fetcher thread when the cache is stale.
 * Fields are package-visible because the fetcher reads the URL, name and parser from this object.
 */
package com.netease.nrtc.compat.config;

import com.netease.nrtc.compat.parser.ConfigParser;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.IoUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.IRtcEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Map;

public final class CompatConfigLoader extends CompatConfigBase {
    final String configName;
    final String url;
    private final String cacheDir;
    final ConfigParser parser;
    /**
     * Set to 24 * 3600 * 1000 = 86,400,000 ms.
     */
    private final long maxAgeMs;

    CompatConfigLoader(String url, String cacheDir, CompatConfigParams params) {
        super(params);
        this.url = url;
        this.cacheDir = cacheDir;
        /**
         * cache max age
         */
        this.maxAgeMs = 24 * 3600 * 1000L;

        parser = params.parser;
        configName = params.configName;
        // Each early return leaves no cached config applied and starts no fetch.
        if (parser == null) {
            Trace.error("Compat", "prepare " + this.configName + " config error: no parser!");
            return;
        }
        if (StringUtils.isBlank(this.url)) {
            Trace.error("Compat", "prepare " + this.configName + " config error: url is blank!");
            return;
        }
        if (StringUtils.isBlank(cacheDir)) {
            Trace.error("Compat", "prepare " + this.configName + " config error: cache path is blank!");
            return;
        }
        // The file name is the config name plus "_config", so each named config has its own cache
        // file.
        File cahceFile = new File(cacheDir, this.configName + "_config");
        String etag = null;
        long t = 0;
        int version = 0;
        boolean gray = false;

        // cache layout: sdk version code, etag, config map
        if (cahceFile.exists() && cahceFile.isFile() && cahceFile.canRead()) {
            ObjectInputStream ois = null;
            try {
                long begin = System.currentTimeMillis();
                ois = new ObjectInputStream(new FileInputStream(cahceFile));
                // Reads must follow the fetcher's write order exactly: int version, UTF etag, then
                // the map.
                version = ois.readInt();
                etag = ois.readUTF();
                Map<String, Object> configs = (Map<String, Object>) ois.readObject();
                if (configs != null) {
                    Map<String, Object> _default_config = (Map<String, Object>) configs.get("default");
                    if (_default_config != null)
                        applyConfig(_default_config, false);

                    Map<String, Object> _gray_config = (Map<String, Object>) configs.get("extra");
                    // "extra" applies only when non-empty, written by the current engine version
                    // and the name is "official"; applying it sets gray, which forces a fetch on
                    // every construction.
                    if (_gray_config != null && !_gray_config.isEmpty() && (version == IRtcEngine.versionCode()) && configName.equals("official")) {
                        gray = true;
                        applyConfig(_gray_config, true);
                    }
                }
                // t stays 0 if reading failed, so interval becomes the current epoch time, exceeds
                // maxAgeMs and forces a fetch.
                t = cahceFile.lastModified();
                Trace.info("Compat", "prepare " + this.configName + " config from cache used " + (System.currentTimeMillis() - begin) + " ms");
            } catch (Exception e) {
                Trace.error("Compat", "prepare " + this.configName + " config from cache error:" + e.getMessage());
                // A corrupt or incompatible cache is deleted; version and etag keep whatever was
                // read before the failure.
                cahceFile.delete();
            } finally {
                IoUtils.closeQuietly(ois);
            }
        }
        long interval = System.currentTimeMillis() - t;
        Trace.info("Compat", this.configName + " compat need refresh? (interval=" + interval + ", lastVer=" + version + ", currentVer=" + IRtcEngine.versionCode() + ", gray=" + gray);
        // Example: a cache 25 hours old gives interval 90,000,000 ms > 86,400,000, so a fetch
        // starts; with no cache, version is 0 and differs from the engine's.
        if (interval > maxAgeMs || version != IRtcEngine.versionCode() || gray) {
            new Thread(new CompatConfigFetcher(this, etag, cahceFile)).start();
        }
    }
}
