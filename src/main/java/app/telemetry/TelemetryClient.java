package app.telemetry;

import tasks.PendingTask;

import android.content.Context;

import feature.Feature;

import config.Config;

import client.ApiClient;
import client.ClientCallbacks;
import client.ClientFailureListener;

import api.Api;

import service.TelemetryRequest;

import licenses.ClientFactory;
import licenses.FeatureRequest;

import lists.ListHolder;

import featurelist.TelemetryFeatures;

public final class TelemetryClient extends ApiClient {

    public static final Api API;

    static {
        // Built once when the class loads, so every TelemetryClient shares one API descriptor.
        ListHolder listHolder = new ListHolder(18);
        ClientFactory clientFactory = new ClientFactory(3);
        API = new Api("ClientTelemetry.API", clientFactory, listHolder);
    }

    /**
     * Sends one telemetry request and declares that it needs TELEMETRY_FEATURE.
     */
    public final PendingTask sendRequest(TelemetryRequest telemetryRequest) {
        Config builder = new Config(2);
        Feature[] features = {TelemetryFeatures.TELEMETRY_FEATURE};
        // The inner Config wraps the request and becomes the outer builder's delegate, so the
        // request travels inside the FeatureRequest.
        builder.delegate = new Config(11, telemetryRequest);
        return execute(2, new FeatureRequest(builder, features, false));
    }

    public TelemetryClient(Context context, Api api, ClientCallbacks clientCallbacks, ClientFailureListener clientFailureListener) {
        super(context, api, clientCallbacks, clientFailureListener);
    }
}
