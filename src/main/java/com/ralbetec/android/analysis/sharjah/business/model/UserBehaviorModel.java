/*
 * Posts a batch of user behavior entries to an event endpoint as one request body. The host is
 * chosen per call between a domestic and a global event host by the config bean's isAbroad flag,
 * rather than taken from the inherited baseUrl. As in PushClickModel, the constructor builds the
 * Retrofit service, and the returned Observable must be subscribed to before anything is sent.
 */
package com.ralbetec.android.analysis.sharjah.business.model;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkHelper;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UserBehaviorModel extends ApiBaseModel {
    /**
     * Public path and host constants for the event endpoint; reportUserBehavior writes the full
     * URLs as literals.
     */
    public static final String EVENT_DATA_PATH = "ActionData/EventData";
    public static final String EVENT_URL = "https://event-init.example/";
    public static final String GLOBAL_EVENT_URL = "https://global-event-init.example/";
    private UserBehaviorApi api;

    public interface UserBehaviorApi {
        @POST
        @Headers({"dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader", "Content-Encoding:gzip", "X-Gzip-Base64:true"})
        Observable<ApiResponse<UserBehaviorEntry>> userBehavior(@Url String str, @Body List<UserBehaviorEntry> list);
    }

    public UserBehaviorModel() {
        this.api = NetworkHelper.getServiceFactory().create(UserBehaviorApi.class, BBSharjahAnalysis.getBuilder() != null ? BBSharjahAnalysis.getBuilder().build() : null);
    }

    /**
     * The whole list goes out as a single POST body, and the config bean is read twice, so a
     * change between the two reads can alter the choice.
     */
    public Observable<ApiResponse<UserBehaviorEntry>> reportUserBehavior(List<UserBehaviorEntry> list) {
        // Uses the domestic host if the module config bean is null, like ApiBaseModel,
        // which tolerates it.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean() != null && BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()) {
            // This literal equals GLOBAL_EVENT_URL + EVENT_DATA_PATH, so editing those constants
            // does not change the address used here.
            return this.api.userBehavior("https://global-event-init.example/ActionData/EventData", list);
        }
        // This literal equals EVENT_URL + EVENT_DATA_PATH.
        return this.api.userBehavior("https://event-init.example/ActionData/EventData", list);
    }
}
