/*
 * Sends the market SDK's GetMarketConfig request to a MockWebServer by giving the SDK's market
 * domain a custom URL. The dispatcher checks each request the way the real server would: it
 * verifies the header signature, decrypts the header and body with the SignatureModule's AES key,
 * checks the product fields, and answers with encrypted JSON. The tests steer the answer through
 * the status, plainBody and answer fields. initDomestic waits for the SDK's executor to finish
 * before asserting, and each test starts from an empty MarketConfigData.
 */
package com.ralbetec.jalnoren.bbmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.base.CoreModuleLocator;
import com.ralbetec.android.base.module.SignatureModule;
import com.ralbetec.android.sign.BBSignature;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.MarketConfigData;
import com.ralbetec.jalnoren.bbmarket.manager.AppConfigManager;
import com.ralbetec.jalnoren.bbmarket.manager.MarketSdkImpl;
import com.ralbetec.jalnoren.bbmarket.network.base.ApiUrls;
import com.ralbetec.jalnoren.bbmarket.util.ThreadPools;
import com.ralbetec.jalnoren.network.encrypt.StringCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The market SDK's config request, for a domestic product, against a stand-in market server on
 * 127.0.0.1 (the SDK's domain pointed at it): the stand-in answers only a request whose
 * BBMHeader it can decrypt and whose signature holds, reads the encrypted body and answers
 * encrypted; a server error or a bad body leaves the market parameters as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSdkRequestTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    /**
     * HTTP status the dispatcher answers with; tests set it to 500 to check that a server error is
     * ignored.
     */
    private int status = 200;
    /**
     * When set, this is returned unencrypted as the body, to check that a body which cannot be
     * decrypted is ignored.
     */
    private String plainBody;
    /**
     * When set, this JSON replaces the default answer and is encrypted before sending.
     */
    private String answer;
    /**
     * The raw, still-encrypted request body, kept so a test can check that no plain text went over
     * the wire.
     */
    private String wireBody;

    /** The stand-in market server: it checks the signed header, decrypts the body and answers for the channel asked. */
    private final Dispatcher standIn = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            SignatureModule keys = CoreModuleLocator.getSignatureModule();
            String aesKey = keys.getAesKey(app, "");
            String header = request.getHeader("ClientHeaderInfo");
            // The Signature header must equal StringCodec.encode of the header followed by the
            // secret key. A missing header or a wrong signature gets 403, which the SDK must treat
            // as a failure.
            if (header == null || !StringCodec.encode(header + keys.getSecretKey(app)).equals(request.getHeader("Signature"))) {
                return new MockResponse().setResponseCode(403);
            }
            JsonObject fields = JsonParser.parseString(keys.decryptByAes(header, aesKey)).getAsJsonObject();
            wireBody = request.getBody().readUtf8();
            JsonObject body = JsonParser.parseString(keys.decryptByAes(wireBody, aesKey)).getAsJsonObject();
            // Only product 4000, SDK version 3.1.0 and this app's package name are answered. Any
            // other request gets 403.
            if (!"4000".equals(fields.get("ProductID").getAsString()) || !"3.1.0".equals(fields.get("SdkVer").getAsString())
                    || !app.getPackageName().equals(body.get("PackageName").getAsString())) {
                return new MockResponse().setResponseCode(403);
            }
            if (plainBody != null) {
                return new MockResponse().setResponseCode(status).setBody(plainBody);
            }
            // Only a body Channel of exactly "A004" gets xiaomiSilentDownloadType 1. The test
            // expects silent download for the A004_mi config, so the value arriving here must be
            // "A004".
            String xiaomi = "A004".equals(body.get("Channel").getAsString()) ? "1" : "0";
            // Unless answer is set, the default reply also sets autoDownType 1 for the lenovo
            // store only.
            String json = answer != null ? answer : "{\"code\":\"0\",\"data\":{\"xiaomiSilentDownloadType\":" + xiaomi
                    + ",\"autoDownTypes\":{\"com.lenovo.leos.appstore\":1}}}";
            return new MockResponse().setResponseCode(status).setBody(keys.encryptByAes(json, aesKey));
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // BBSignature is inited so that the SignatureModule has keys to sign and encrypt with.
        BBSignature.getInstance(app, false).init();
        server.setDispatcher(standIn);
        server.start();
        // The trailing slash is stripped, and only the domain whose URL matches the market API
        // prefix is redirected to the MockWebServer.
        String url = server.url("/").toString().replaceAll("/$", "");
        String marketUrl = ApiUrls.getPrimaryUrlPrefix();
        for (BBDomain domain : BBNetWorkHelper.getDomainList()) {
            if (marketUrl.equals(domain.getUrl())) {
                domain.setCustomUrl(url);
            }
        }
        // Each test starts from an empty market config, so an earlier test's answer cannot make a
        // later assertion pass.
        AppConfigManager.getInstance().setMarketConfig(new MarketConfigData());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Starts the SDK as a domestic product and waits for its request task to end. */
    private void initDomestic() throws InterruptedException {
        BBMarketConfig config = new BBMarketConfig();
        config.setChannel("A004_mi");
        config.setRunEnvironment(0);
        config.setAppId(4001);
        config.setBusinessId(4000);
        config.setDomainInfo(BBNetWorkHelper.getDomainInfo());
        BBMarketSDKManager.get().init(config);
        // Shutting the pool down and awaiting termination waits for the request task that init
        // submitted, so the config has been stored or dropped before the assertions run.
        ExecutorService executor = (ExecutorService) ThreadPools.executor;
        executor.shutdown();
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
    }

    @Test
    public void signedEncryptedRequestBringsTheMarketConfig() throws Exception {
        initDomestic();

        // takeRequest returns null if no request arrived within a second.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/MarketApi/GetMarketConfig", request.getRequestUrl().encodedPath());
        // The product id is also sent as a plain ProductID header, next to the encrypted
        // ClientHeaderInfo.
        assertEquals("4000", request.getHeader("ProductID"));
        // "PackageName" must not appear in the raw body, which shows the body was encrypted.
        assertFalse(wireBody.contains("PackageName"));
        assertTrue(MarketSdkImpl.INSTANCE.isSupportSilentDownload("com.xiaomi.market"));
        assertEquals(1, MarketSdkImpl.INSTANCE.getAutoDownTypeWithMarketTag("com.lenovo.leos.appstore"));
        // A market missing from autoDownTypes reads as 0.
        assertEquals(0, MarketSdkImpl.INSTANCE.getAutoDownTypeWithMarketTag("com.huawei.appmarket"));
    }

    @Test
    public void serverErrorsAndBadBodiesLeaveTheMarketConfig() throws Exception {
        // A 500 answer must leave silent download off.
        status = 500;
        initDomestic();
        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertFalse(MarketSdkImpl.INSTANCE.isSupportSilentDownload("com.xiaomi.market"));

        status = 200;
        // An HTML body that cannot be decrypted or parsed must leave the config unchanged.
        plainBody = "<html>not json</html>";
        initDomestic();
        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertFalse(MarketSdkImpl.INSTANCE.isSupportSilentDownload("com.xiaomi.market"));

        plainBody = null;
        // A non-zero code must keep its data from being applied, even though that data turns
        // silent download on.
        answer = "{\"code\":\"1001\",\"message\":\"unknown product\",\"data\":{\"xiaomiSilentDownloadType\":1}}";
        initDomestic();
        assertNotNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertFalse(MarketSdkImpl.INSTANCE.isSupportSilentDownload("com.xiaomi.market"));
    }
}
