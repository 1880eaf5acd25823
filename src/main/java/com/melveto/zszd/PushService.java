/*
 * Subclasses the push library's JCommonService with an empty body, so all of its behaviour is
 * inherited.
 */
package com.melveto.zszd;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
