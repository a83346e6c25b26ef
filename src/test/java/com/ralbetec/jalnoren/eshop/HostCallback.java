/*
 * Records every call the shop makes on its ShopCallback through a dynamic proxy and answers each
 * with a fixed default, so tests can check which host methods were reached and with which
 * arguments. install() belongs in each test's setup. It empties the record, clears the
 * rewarded-video flag and hands the same proxy to ShopManager.INSTANCE, so calls from an earlier
 * test never show up in the next. last() then finds a call by method name.
 */
package com.ralbetec.jalnoren.eshop;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's side of the shop for tests: a ShopCallback that writes down each call as
 * {name, args...} and answers false, 0 or "" (rewarded video loaded only when told). One callback
 * serves every test, as the host hands the shop one for the whole process.
 */
public class HostCallback {
    private static final HostCallback SHARED = new HostCallback();
    public final List<Object[]> calls = new ArrayList<>();
    public boolean rewardLoaded;
    private final ShopCallback callback = create();

    /**
     * The shared host callback, cleared and set on the shop.
     */
    public static HostCallback install() {
        SHARED.calls.clear();
        SHARED.rewardLoaded = false;
        ShopManager.INSTANCE.setCallback(SHARED.callback);
        return SHARED;
    }

    private ShopCallback create() {
        return (ShopCallback) Proxy.newProxyInstance(ShopCallback.class.getClassLoader(), new Class<?>[]{ShopCallback.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Object's own methods are answered here and never recorded, so hashing,
                    // comparing or printing the callback does not count as a host call.
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.equals("equals")) return proxy == args[0];
                    if (name.equals("toString")) return "HostCallback";
                    List<Object> call = new ArrayList<>();
                    call.add(name);
                    if (args != null) call.addAll(Arrays.asList(args));
                    calls.add(call.toArray());
                    Class<?> type = method.getReturnType();
                    // isRewardLoad is recorded like any other call, but it answers the flag a test
                    // sets instead of the boolean default.
                    if (name.equals("isRewardLoad")) return rewardLoaded;
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == String.class) return "";
                    // Any other return type, including void, gets null.
                    return null;
                });
    }

    /**
     * Scans the whole record and keeps the latest match, so after two doLogin calls it returns the
     * second. It returns null when the name never occurred since install().
     */
    public Object[] last(String name) {
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) found = call;
        }
        return found;
    }
}
