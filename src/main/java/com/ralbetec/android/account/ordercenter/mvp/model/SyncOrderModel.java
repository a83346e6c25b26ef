/*
 * Sends receipt data to sync, check-sync and back-init endpoints through a Retrofit-generated
 * SyncApi. Each method parses every receipt string into an org.json JSONObject and collects them
 * in a JSONArray. The array's text goes into a Gson body under ReceiptData, so that field is a
 * JSON string, not a nested array. syncOrder2 and checkSyncOrder2 build the same body and differ
 * only in path, with URLs prefixed by getUserId(). backInitGoogle uses getUserToken() and adds
 * comma-joined tokens and order ids.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.AccountInfoProvider;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SyncOrderModel extends AccountInfoProvider {
    /**
     * Final proxy built at construction; each public method calls through it.
     */
    private final SyncApi api = NetworkHelper.getRetrofit().create(SyncApi.class);

    public Observable<ApiResponse<List<SyncTradeResultBean>>> syncOrder2(List<String> receiptData, String packageName) {
        JsonObject jsonObject = new JsonObject();
        JSONArray array = new JSONArray();

        // A receipt that is not valid JSON throws JSONException, which is printed and skipped, so
        // the inputs {"a":1} and x yield an array holding one object. A null list throws
        // NullPointerException here.
        for (String data : receiptData) {
            try {
                JSONObject object = new JSONObject(data);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // array.toString() turns the array into text, so an empty or fully invalid list still
        // sends "[]".
        jsonObject.addProperty("ReceiptData", array.toString());
        jsonObject.addProperty("PackageName", packageName);
        return api.syncOrder(getUserId() + "PayClient/CreateSyncGoogleOrder", jsonObject);
    }

    public Observable<ApiResponse<Object>> backInitGoogle(List<String> token, List<String> orderId, List<String> receiptData) {
        JsonObject jsonObject = new JsonObject();
        // VerifyToken is omitted for a null or empty list; otherwise entries are joined with
        // commas, so [a, b] becomes "a,b".
        if (token != null && !token.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < token.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(token.get(i));
            }
            jsonObject.addProperty("VerifyToken", sb.toString());
        }

        // OrderID follows the same rule as VerifyToken and is omitted when orderId is null or
        // empty.
        if (orderId != null && !orderId.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < orderId.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(orderId.get(i));
            }
            jsonObject.addProperty("OrderID", sb.toString());
        }
        JSONArray array = new JSONArray();

        // Unlike token and orderId, receiptData is not null-checked before this loop, so a null
        // list throws NullPointerException.
        for (String data : receiptData) {
            try {
                JSONObject object = new JSONObject(data);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonObject.addProperty("ReceiptData", array.toString());
        return api.backInit(getUserToken() + "/OAuthApi/BackInitGoogle", jsonObject);
    }

    public Observable<ApiResponse<Object>> checkSyncOrder2(List<String> receiptData, String packageName) {
        JsonObject jsonObject = new JsonObject();
        JSONArray array = new JSONArray();

        for (String data : receiptData) {
            try {
                JSONObject object = new JSONObject(data);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        jsonObject.addProperty("ReceiptData", array.toString());
        jsonObject.addProperty("PackageName", packageName);
        return api.checkSyncOrder(getUserId() + "PayClient/CreateCheckSyncGoogleOrder", jsonObject);
    }

    public interface SyncApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<List<SyncTradeResultBean>>> syncOrder(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<Object>> backInit(@Url String url, @Body JsonObject body);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<Object>> checkSyncOrder(@Url String url, @Body JsonObject body);
    }
}
