// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

/**
 * withBrand only chose a logo in the original look; here it has no effect.
 */
public class AliHeader extends TextHander {
    public AliHeader(Context context, boolean withBrand) {
        super(context, "Refreshing...");
    }
}
