/*
 * Runnable that reports a status to the session's listener and records it as the session's last
 * status, passing the session's identity fields and the current network speed level.
 */
package com.netease.nrtc.engine.state;

import com.netease.nrtc.utility.network.NetworkUtils;

final class SessionStatusTask implements Runnable {

    private final RoomSession session;
    private final int status;

    SessionStatusTask(RoomSession session, int status) {
        this.session = session;
        this.status = status;
    }

    @Override
    public final void run() {
        RoomSession session = this.session;
        int status = this.status;
        // Does nothing unless the session state equals 3 and a listener is set, so lastStatus is
        // left unchanged otherwise.
        if (session.state.get() == 3 && session.listener != null) {
            session.lastStatus = status;
            session.listener.onStatus(session.channelId, status, RtcGlobalState.initialized, RoomSession.buildRequest(NetworkUtils.getCurrentSpeedLevel(RtcGlobalState.appContext)), session.token, session.userId, session.appKey, session.mode, session.flags, session.options);
        }
    }
}
