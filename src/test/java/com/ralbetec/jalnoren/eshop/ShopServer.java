/*
 * Serves fixed JSON for the shop's two endpoints from an OkHttp MockWebServer and records every
 * requested path. The dispatcher installed by start answers 503 to everything while down is set.
 * Otherwise it answers the page layout for PAGE_PATH, the goods list for GOODS_PATH and 404 for
 * anything else. start returns the base URL that pointShopAt hands to the domains behind the
 * shop's URLs. PAGE and GOODS are built once from small string builders that share ids, names,
 * modules and SKUs, so the page entries and the goods records describe the same goods.
 */
package com.ralbetec.jalnoren.eshop;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.eshop.network.EshopApiUrls;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop's server for tests, on 127.0.0.1: the page layout (a banner and a grid of goods) and
 * the in-app goods behind them (Ocean with an introduction video), in the server's response envelope.
 */
public class ShopServer {
    public static final String PAGE_PATH = "/PageCenter/PageData";
    public static final String GOODS_PATH = "/InAppApi/GetInAppGoods";

    private final MockWebServer server = new MockWebServer();
    /**
     * Paths are added on the server's dispatch thread and read on the test thread, hence a
     * copy-on-write list. down is volatile for the same reason.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile boolean down;

    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path);
                if (down) {
                    return new MockResponse().setResponseCode(503);
                }
                // Matched by prefix, so a request carrying a query string after the path still
                // gets the same body.
                if (path.startsWith(PAGE_PATH)) {
                    return ok(PAGE);
                }
                if (path.startsWith(GOODS_PATH)) {
                    return ok(GOODS);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        return server.url("/").toString().replaceAll("/$", "");
    }

    /**
     * Points the shop's domains (page data and in-app goods) at the given server.
     */
    public static void pointShopAt(String url) {
        // A domain is redirected when either shop URL starts with its host followed by a slash.
        // Requiring the slash stops a host that is only a prefix of a longer host name from
        // matching. Domains behind neither URL keep their address.
        String pageUrl = EshopApiUrls.getPageDataUrl();
        String goodsUrl = EshopApiUrls.getInAppGoodsUrl();
        for (BBDomain domain : BBNetWorkHelper.getDomainList()) {
            String host = domain.getUrl();
            if (pageUrl.startsWith(host + "/") || goodsUrl.startsWith(host + "/")) {
                domain.setCustomUrl(url);
            }
        }
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private static MockResponse ok(String data) {
        // Wraps data in the envelope with code "0" and an empty message. data is spliced in as raw
        // JSON text, so it must itself be a valid JSON value.
        return new MockResponse().setBody("{\"code\":\"0\",\"message\":\"\",\"data\":" + data + "}");
    }

    /**
     * One page entry for a goods. The numeric id fills areaDataID, id and goodsID, and the SKU is
     * "sku_" plus the id. For example, 101 gives sku_101, which EshopPayManagerTest expects.
     */
    private static String goods(int id, String name, String picType, String module) {
        return "{\"areaDataID\":" + id + ",\"dataCode\":\"\",\"id\":\"" + id + "\",\"refDataCode\":\"\",\"refID\":\"\","
                + "\"title\":\"" + name + "\",\"picUrl\":\"\",\"markTag\":\"\",\"sortIndex\":0,\"publicDate\":0,"
                + "\"fieldData\":{\"picType\":\"" + picType + "\",\"tagPic\":\"\",\"goodsName\":\"" + name + "\",\"goodsID\":\"" + id + "\","
                + "\"price\":\"0.99\",\"original_Price\":\"1.99\",\"goodsIcon\":\"\",\"endVerID\":\"\",\"startVerID\":\"\","
                + "\"moduleID\":\"" + module + "\",\"inAppProductID\":\"sku_" + id + "\",\"goodsType\":0,\"unionGoodsID\":\"\","
                + "\"moduleIDList\":[\"" + module + "\"]}}";
    }

    /**
     * One page area. code sets moduleCode, and id is reused as the area, card, area name and
     * header title. The layout string, such as "2*4", goes into the style, and the goods are
     * joined into the data array.
     */
    private static String group(String code, String id, String layout, String... goods) {
        return "{\"moduleCode\":\"" + code + "\",\"areaID\":\"" + id + "\",\"cardID\":\"" + id + "\",\"isTrafficGroup\":0,"
                + "\"trafficGroupID\":0,\"isAreaTab\":0,\"areaName\":\"" + id + "\",\"sortIndex\":0,"
                + "\"style\":{\"areaStyleID\":1,\"headerShow\":1,\"headerTitle\":\"" + id + "\",\"headerIco\":\"\",\"headerMore\":0,"
                + "\"headerMoreTag\":\"\",\"headerMoreID\":\"\",\"moreColumn\":0,\"rollType\":0,\"layout\":\"" + layout + "\","
                + "\"readCount\":0,\"fieldData\":{}},\"data\":[" + String.join(",", goods) + "]}";
    }

    /**
     * One in-app goods record, with the same SKU rule as goods(). An empty video gives an empty
     * introduceUrl.
     */
    private static String product(int id, String name, String module, String video) {
        return "{\"goodsID\":" + id + ",\"goodsName\":\"" + name + "\",\"description\":\"All of " + name + "\",\"cornerMark\":\"\","
                + "\"goodsType\":0,\"moduleIDList\":[\"" + module + "\"],\"isRecommend\":0,\"isDefault\":0,\"price\":\"0.99\","
                + "\"original_Price\":\"1.99\",\"inAppProductID\":\"sku_" + id + "\",\"equityInAppProductIDList\":[],\"sortIndex\":0,"
                + "\"userTag\":0,\"goodsIcon\":\"\",\"introduceCoverUrl\":\"\",\"introduceUrl\":\"" + video + "\",\"introducePicList\":\"\","
                + "\"goodsPriceInfos\":[],\"idValue\":\"\",\"currencyCode\":\"\"}";
    }

    /**
     * Two areas: a banner holding Castle and a "2*4" grid holding Castle, Forest and Ocean. Only
     * Ocean has picType 3, the others 1.
     */
    static final String PAGE = "{\"pageID\":\"shop\",\"areaCount\":2,\"abGroupNo\":\"\",\"areaData\":["
            + group("Matrix_InApp_Banner", "top", "1*1", goods(101, "Castle", "1", "m101")) + ","
            + group("Matrix_InApp_Common", "all", "2*4", goods(101, "Castle", "1", "m101"), goods(102, "Forest", "1", "m102"), goods(103, "Ocean", "3", "m103"))
            + "],\"fieldData\":{},\"pageData\":{}}";

    /**
     * Only Ocean (103) has an introduction video, which ShopPagesTest expects to lead its detail
     * list.
     */
    static final String GOODS = "{\"inAppGoodsInfoList\":["
            + product(101, "Castle", "m101", "") + "," + product(102, "Forest", "m102", "") + "," + product(103, "Ocean", "m103", "ocean.mp4") + "]}";
}
