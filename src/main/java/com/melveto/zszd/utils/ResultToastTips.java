/*
 * Takes an error number and returns at once for every value.
 */
package com.melveto.zszd.utils;

public class ResultToastTips {

    public ResultToastTips() {
    }

    public static void showTips(int error_num) {
        switch (error_num) {
            default:
                return;
        }
    }
}
