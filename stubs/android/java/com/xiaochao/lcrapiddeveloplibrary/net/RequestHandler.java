// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.net;

/**
 * Returned by NetProvider.configHandler(); the app returns null, so it has no members here.
 */
public interface RequestHandler {
}
