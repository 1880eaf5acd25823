/*
 * Forwards the result of an asynchronous room server request to an optional handler as a code and
 * a message.
 */
package com.netease.nrtc.engine.state;

import com.netease.nrtc.base.http.AsyncHttpClient.ResponseCallback;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomServerCallback implements ResponseCallback {
    final RoomServerClient owner;
    final IRtcRoomServerHandler handler;

    RoomServerCallback(RoomServerClient owner, IRtcRoomServerHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }


    @Override
    public final void onError(int code, String msg) {
        if (handler != null)
            handler.onResult(code, msg);
    }


    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            // A reply without "code" maps to -1; 200 is reported as "success", and any other code
            // comes with the reply's "errmsg", empty if absent.
            int code = jo.optInt("code", -1);
            if (handler != null)
                if (code == 200)
                    handler.onResult(200, "success");
                else
                    handler.onResult(code, jo.optString("errmsg"));
        } catch (JSONException e) {
            // An unparsable reply is reported as code 400 with the raw text as the message.
            e.printStackTrace();
            if (handler != null)
                handler.onResult(400, result);
        }
    }
}
