// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;

public class DefaultFooter extends TextHander {
    public DefaultFooter(Context context) {
        super(context, "Loading...");
    }
}
