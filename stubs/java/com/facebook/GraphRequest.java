// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; a "me" request answers with no user (a null object).
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        if (callback != null) {
            callback.onCompleted(null, new GraphResponse());
        }
    }
}
