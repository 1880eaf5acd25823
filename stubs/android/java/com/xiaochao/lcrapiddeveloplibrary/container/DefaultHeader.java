// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

public class DefaultHeader extends TextHander {
    public DefaultHeader(Context context) {
        super(context, "Refreshing...");
    }
}
