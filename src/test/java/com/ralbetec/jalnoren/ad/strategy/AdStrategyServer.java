/*
 * Wraps a MockWebServer whose dispatcher serves the fixed PLACES response for GetPlaces, keeps the
 * body of each UploadStats request and records every request path. start() must be called first,
 * because the url it returns is what tests pass to NetApi. Setting down makes every later request
 * answer 503, so tests can simulate an outage.
 */
package com.ralbetec.jalnoren.ad.strategy;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ad-strategy server for tests, on 127.0.0.1: the app's placements (AdMob units, adVertiserID
 * 8) and the statistics upload, in the server's response envelope.
 */
public class AdStrategyServer {
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher thread writes these lists and the tests read them, hence copy-on-write.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> uploads = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile, so a change made on the test thread is seen at once by the dispatcher
     * thread.
     */
    public volatile boolean down;

    /** 17 banner, 21 interstitial (one show a day), 30 reward video, 50 an interstitial for the statistics, 40 an interstitial whose only unit has no id, 41 an interstitial whose dearer unit has no id. */
    static final String PLACES = "{\"resultCode\":\"0\",\"data\":{\"batchSendInterval\":10,\"places\":["
            + "{\"placementId\":\"17\",\"format\":0,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-banner-1\",\"price\":1}]},"
            + "{\"placementId\":\"21\",\"format\":2,\"capsByDay\":1,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-interstitial-1\",\"price\":1}]},"
            + "{\"placementId\":\"30\",\"format\":4,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-reward-1\",\"price\":1}]},"
            + "{\"placementId\":\"50\",\"format\":2,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"admob-interstitial-3\",\"price\":1}]},"
            + "{\"placementId\":\"40\",\"format\":2,\"adUnits\":[{\"adVertiserID\":8,\"unitId\":\"\",\"price\":1}]},"
            + "{\"placementId\":\"41\",\"format\":2,\"hierarchyLimit\":1,\"adUnits\":["
            + "{\"adVertiserID\":8,\"unitId\":\"\",\"price\":5},{\"adVertiserID\":8,\"unitId\":\"admob-interstitial-2\",\"price\":2}]}"
            + "]}}";

    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                if (down) {
                    // The down check comes after the path is recorded but before any routing, so
                    // while down is set nothing is served and no upload is kept.
                    return new MockResponse().setResponseCode(503);
                }
                if (path.endsWith("/AdStrategy/GetPlaces")) {
                    return new MockResponse().setBody(PLACES);
                }
                if (path.endsWith("/AdStrategy/UploadStats")) {
                    // The body is read once here and kept as text, which AdStatisticsTest later
                    // parses as JSON.
                    uploads.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"resultCode\":\"0\"}");
                }
                // Any other path gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Returns the root url with the port the server was given, for use as the NetApi base.
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
