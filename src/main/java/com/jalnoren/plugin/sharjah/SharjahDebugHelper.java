/*
 * Registers a debug page whose two buttons open route protocols with a JSON payload after the
 * question mark. One sends a full sample event to the analysis/sharjahRecordEvent action added by
 * PluginSharjah. The other opens the member-center route with a source, a from list and an extra
 * map.
 */
package com.jalnoren.plugin.sharjah;

import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.ds.base.DebugSystemEntry;
import com.ralbetec.jalnoren.ds.base.page.DebugPage;
import com.ralbetec.jalnoren.ds.base.widget.DebugItem;

public class SharjahDebugHelper {

    public static void registerDebugPage() {
        DebugPage page = new DebugPage("沙加", "调试功能") {
            @Override
            public void initItems() {
                addItem(new DebugItem("测试数据上报", "点击上报数据") {
                    @Override
                    public void onClick() {
                        // The payload fills every field that recordEvent reads, so the custom-map,
                        // page-path and time branches all run.
                        BBRoute.openProtocol(0, "babybus://analysis/sharjahRecordEvent?{\"areaCode\":\"areaCode\",\"createTime\":1647488144458,\"customMap\":{\"key1\":\"value1\",\"key2\":\"value2\",\"key3\":\"value3\"},\"eventName\":\"testid\",\"pageCode\":\"pageCode\",\"playTime\":1000,\"sectionCode\":\"sectionCode\"}");
                    }
                });

                addItem(new DebugItem("会员中心-沙加", "点击测试数据") {
                    @Override
                    public void onClick() {
                        BBRoute.openProtocol(0, "babybus://account/toMemberCenter?{\"source\":\"测试来源\",\"from\":[\"测试来源1\",\"测试来源2\"],\"extra\":{\"key1\":\"value1\",\"key2\":\"value2\",\"key3\":\"value3\"}}");
                    }
                });
            }
        };

        DebugSystemEntry.getModule().registerPage(page);
    }
}
