/*
 * Builds Retrofit calls that fetch app configuration as Observables of ApiResponse<ServerData>.
 * Each constructor sets ConfigConverterFactory on a ServiceFactory before creating the
 * AppConfigApi proxy; that factory is the NetworkHelper default unless another is given. The
 * public methods join a caller-supplied host with a fixed path and pass it as the full @Url
 * without adding a separator. So "host/" yields "host/AppConfig/GetConfig", while "host" yields
 * "hostAppConfig/GetConfig".
 */
package com.ralbetec.android.config.library.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;
import com.ralbetec.jalnoren.network.ServiceFactory;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class AppConfigModel {

    /**
     * 获取App配置信息（GET）
     */
    public static final String CONFIG_PAGE_DATA_PATH = "AppConfig/GetConfigPageData";
    /**
     * 获取App配置信息（POST）
     */
    public static final String CONFIG_PATH = "AppConfig/GetConfig";

    public interface AppConfigApi{
        @GET
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        Observable<ApiResponse<ServerData>> fetchV2AppConfig(
                @Url String url,
                @Query ("ReadShareConfig") String readShareConfig,
                @Query("CategoryCode") String categoryCode
                );

        @GET
        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigNestedProjuctXXTeaHeader")
        Observable<ApiResponse<ServerData>> fetchV2AppConfig(
                @Url String url,
                @Query ("ReadShareConfig") String readShareConfig,
                @Query("CategoryCode") String categoryCode,
                @Query("EnginePackageInfo") String enginePackageInfo
        );

        @Headers("dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader")
        @POST()
        Observable<ApiResponse<ServerData>> getNewAppConfig(
                @Url String url,
                @Body JsonObject jsonObject
                );

    }

    private AppConfigApi api;

    public AppConfigModel() {
        NetworkHelper.getDefault().setConverterFactory(ConfigConverterFactory.create());
        api = NetworkHelper.getDefault().create(AppConfigApi.class);
    }

    public AppConfigModel(ServiceFactory serviceFactory){
        // A null factory falls back to the NetworkHelper default, matching the no-argument
        // constructor.
        ServiceFactory factoryTemp = serviceFactory != null ? serviceFactory : NetworkHelper.getDefault();
        factoryTemp.setConverterFactory(ConfigConverterFactory.create());
        api = factoryTemp.create(AppConfigApi.class);
    }

    public Observable<ApiResponse<ServerData>> getConfigPageData(String baseHost, String readShareConfig,String projCode) {
        String configResult = baseHost + CONFIG_PAGE_DATA_PATH;
        // Nulls become empty strings, so both query parameters are always sent; Retrofit drops a
        // @Query whose value is null.
        return api.fetchV2AppConfig(configResult, readShareConfig == null ? "" : readShareConfig, projCode == null ? "" : projCode);
    }

    public Observable<ApiResponse<ServerData>> getConfig(String baseHost, String readShareConfig) {
        String configResult = baseHost + CONFIG_PATH;

        JsonObject jsonObject = new JsonObject();
        // Unlike the GET methods, readShareConfig is not replaced when null.
        jsonObject.addProperty("ReadShareConfig", readShareConfig);
        return api.getNewAppConfig(configResult,jsonObject);
    }

    public Observable<ApiResponse<ServerData>> getConfigPageDataWithEngine(String baseHost, String readShareConfig, String projCode, String enginePackageInfo) {
        String configResult = baseHost + CONFIG_PAGE_DATA_PATH;
        // enginePackageInfo is passed unchanged, so a null value leaves EnginePackageInfo out of
        // the query.
        return api.fetchV2AppConfig(configResult, readShareConfig == null ? "" : readShareConfig, projCode == null ? "" : projCode,enginePackageInfo);
    }
}
