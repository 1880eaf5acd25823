// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.util.Log;

/**
 * clickBlankArea2HideSoftInput() takes no view or activity, so it only reminds in the log that an
 * activity hides the keyboard itself (dispatchTouchEvent + InputMethodManager.hideSoftInputFromWindow).
 */
public class KeyboardUtils {
    public static void clickBlankArea2HideSoftInput() {
        Log.d("KeyboardUtils", "hide the soft input on a blank-area touch in the activity's dispatchTouchEvent");
    }
}
