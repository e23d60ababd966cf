/*
 * Client for sending telemetry data through the ApiClient base class. The static API descriptor is
 * created once when the class loads. Each sendRequest call wraps the given TelemetryData in a new
 * request and hands it to execute.
 */
package app.telemetry;

import com.google.android.gms.tasks.Task;

import android.content.Context;

import com.google.android.gms.common.Feature;

import config.Config;

import client.ApiClient;
import client.ClientCallbacks;
import client.ClientFailureListener;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.TelemetryData;

import licenses.ClientFactory;
import licenses.FeatureRequest;

import lists.ListHolder;

import featurelist.TelemetryFeatures;

public final class TelemetryClient extends ApiClient {

    public static final Api API;

    static {
        ListHolder listHolder = new ListHolder(18);
        ClientFactory clientFactory = new ClientFactory(3);
        API = new Api("ClientTelemetry.API", clientFactory, listHolder);
    }

    public final Task sendRequest(TelemetryData telemetryData) {
        Config builder = new Config(2);
        Feature[] features = {TelemetryFeatures.TELEMETRY_FEATURE};
        // The telemetry data travels in the inner Config, which becomes the outer builder's
        // delegate; the outer one is what reaches FeatureRequest.
        builder.delegate = new Config(11, telemetryData);
        return execute(2, new FeatureRequest(builder, features, false));
    }

    public TelemetryClient(Context context, Api api, ClientCallbacks clientCallbacks, ClientFailureListener clientFailureListener) {
        super(context, api, clientCallbacks, clientFailureListener);
    }
}
