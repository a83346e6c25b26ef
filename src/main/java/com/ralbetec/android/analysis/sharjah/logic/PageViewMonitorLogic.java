/*
 * Tracks which page the user is on, either an activity or the visible fragment inside it, and
 * reports each move between pages with the seconds spent on the previous one through
 * BBSharjahAnalysis.pagePathRecord. onPause remembers the outgoing activity and onResume the
 * incoming one, then reportData resolves both page entries on an IO thread. findActivePageInfo
 * reads the activity's added fragments by reflection in findActivePage, picks the visible one,
 * descends through traversal and resolves codes in fetchPathInfo, which reads them from a
 * companion "<class>Analysis" object and caches them per class name. A delayed runnable on the
 * handler re-resolves the page and reports fragment switches inside one activity. pageStartTime
 * and currentPagePathDataEntry are shared by every reporting path under the instance lock;
 * jumpOutOfPager reports a move to a placeholder page and coerceUploadReport drops the tracked
 * state.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;
import com.ralbetec.android.analysis.sharjah.util.DeviceInfoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * onCreate, onStart, onStop, uploadRecodeInfo and updateSessionDataMethod are empty; page tracking
 * is driven by onPause, onResume, jumpOutOfPager and the delayed runnable.
 */
public class PageViewMonitorLogic extends BaseLogic implements IPagerAnalytics {

    /**
     * Keyed by activity class name; findActivePage checks an entry against the live fragment state
     * before reusing it, and soft references let cached fragments still be collected.
     */
    private Map<String, List<SoftReference<Fragment>>> fragmentMap; // 缓存FragmentActivity对应的Fragment集合防止循环定位

    /**
     * Keyed by class name; entries whose pageCode was resolved dynamically (a leading "*") are
     * never put here, so they are re-resolved on every lookup.
     */
    private Map<String, PagePathDataEntry> pagePathDataMap; // 缓存当前Activity或者Fragment对应的页面信息

    /**
     * Set by reportData and cleared by onResume when it swallows a repeated resume of the same
     * activity, so at most one such repeat in a row is skipped.
     */
    private boolean filterPageTotal; // 是否过滤重复上传

    private WeakReference<Activity> lastActivity; // 上一个Activity

    /**
     * Weak references keep tracking from holding destroyed activities; every read falls back to an
     * empty name when the referent is gone.
     */
    private WeakReference<Activity> currentActivity; // 当前Activity

    /**
     * The entry last reported as the destination page; the runnable and jumpOutOfPager use it as
     * the page being left.
     */
    private PagePathDataEntry currentPagePathDataEntry = null; // 当前信息

    /**
     * Set by findActivePage when any scanned fragment is a DialogFragment; findActivePageInfo
     * consumes it once to scan the fragment list from the end.
     */
    private boolean flashback; // 是否为Fragment弹窗回来自动识别

    /**
     * Set by jumpOutOfPager; the next resume then always reports, and reportData clears it and
     * uses the placeholder entry as the previous page.
     */
    private boolean jumpOutOfPager; // 是否为跳转出第三方页面

    /**
     * Created with no looper argument, so it posts to the looper of the thread that built this
     * object; the runnable runs there.
     */
    private Handler handler = new Handler(); // 延迟任务

    /**
     * Start of the current page's stay; each report turns the gap into whole seconds (2999 ms
     * gives 2) and resets it.
     */
    private long pageStartTime = System.currentTimeMillis();

    /**
     * Delayed recheck that reports a page change when the visible fragment's pageCode changes
     * while the activity stays the same. stay time is whole seconds since the last report, and
     * as on the other paths pageStartTime is reset here. A null lookup stops the recheck.
     */
    private Runnable runnable = new Runnable() { // 定位页面Fragment延迟检测
        @Override
        public void run() {
            // Takes the same monitor as reportData's critical section and jumpOutOfPager, so a
            // recheck cannot interleave with a report.
            synchronized (PageViewMonitorLogic.this) {
                PagePathDataEntry entry1 = findActivePageInfo(currentActivity != null ? currentActivity.get() : null);
                if (entry1 != null) {
                    // findActivePageInfo re-posts this runnable itself whenever it settles on a
                    // visible fragment, so the check repeats every 500 ms while one is shown and
                    // reports only when the pageCode differs.
                    if (currentPagePathDataEntry != null && !currentPagePathDataEntry.getPageCode().equals(entry1.getPageCode())) {
                        int staySecond = (int) ((System.currentTimeMillis() - pageStartTime) / 1000);
                        pageStartTime = System.currentTimeMillis();
                        BBSharjahAnalysis.pagePathRecord(true, currentActivity != null && currentActivity.get() != null ? currentActivity.get().getClass().getName() : ""
                                , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : "", ""
                                , currentPagePathDataEntry, entry1, staySecond);
                        currentPagePathDataEntry = entry1;
                    }
                } else {
                    // findActivePageInfo returns null only for a null activity, so the recheck
                    // stops once the current activity is gone.
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    /**
     * Placeholder with equal section and page codes, used as the destination after leaving the
     * app's pages and as the source when no previous page is known.
     */
    private PagePathDataEntry createVirtualPagePathData() {
        PagePathDataEntry entry = new PagePathDataEntry();
        entry.setSectionCode("系统桌面");
        entry.setPageCode("系统桌面");
        return entry;
    }

    /**
     * Reports current page to placeholder and stops the recheck; Math.abs keeps the stay
     * non-negative if the clock moved backwards.
     */
    public synchronized void jumpOutOfPager() {
        jumpOutOfPager = true;
        handler.removeCallbacks(runnable);
        int staySecond = (int) (Math.abs(System.currentTimeMillis() - pageStartTime) / 1000);
        pageStartTime = System.currentTimeMillis();
        BBSharjahAnalysis.pagePathRecord(true, currentActivity != null && currentActivity.get() != null ? currentActivity.get().getClass().getName() : ""
                , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : ""
                , "", currentPagePathDataEntry, createVirtualPagePathData(), staySecond);
    }

    @Override
    public synchronized void coerceUploadReport() {
        // Drops the activity references, both caches and the current entry; pageStartTime,
        // filterPageTotal, jumpOutOfPager and flashback keep their values.
        lastActivity = null;
        currentActivity = null;
        if (fragmentMap != null) {
            fragmentMap.clear();
            fragmentMap = null;
        }
        if (pagePathDataMap != null) {
            pagePathDataMap.clear();
            pagePathDataMap = null;
        }
        currentPagePathDataEntry = null;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onPause(Context context) {
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException.
        lastActivity = new WeakReference<>((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        currentActivity = new WeakReference<>((Activity) context);
        // Comparing toString values matches when the same activity pauses and resumes with no
        // other activity resumed between.
        String currentActivityNameStr = currentActivity.get() != null ? currentActivity.get().toString() : "";
        String lastActivityNameStr = lastActivity != null && lastActivity.get() != null ? lastActivity.get().toString() : "";
        // Trace: A resumes and reports, setting the filter; A pauses and resumes again, so both
        // names match and the filter is on, which clears it and skips the report; a third resume
        // of A reports again.
        if (!jumpOutOfPager && currentActivityNameStr.equals(lastActivityNameStr) && isFilterPageTotal()) {
            setFilterPageTotal(false);
            return;
        }
        reportData(context);
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void uploadRecodeInfo() {

    }

    @Override
    public void updateSessionDataMethod() {

    }

    /**
     * Reports on a background scheduler, so fields shared with the main thread are read and
     * written off that thread under the instance lock. Any failure is caught and emits false rather than
     * reaching the subscriber.
     */
    private void reportData(Context context) {
        // Set before scheduling so a resume arriving while the background report is still pending
        // already sees it.
        setFilterPageTotal(true);
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {

                try {
                    boolean isCurrentActivity = false;
                    String areaCode = "";
                    // Intent extras are scanned only when this activity is also the one
                    // BusinessLogicManager reports as current, and the same check sets the first
                    // argument of pagePathRecord.
                    if (currentActivity != null && currentActivity.get() != null && BusinessLogicManager.getInstance().currentActivity() == currentActivity.get()) {
                        isCurrentActivity = true;
                        BaseBundle bundle = ((Activity) context).getIntent().getExtras();
                        if (bundle != null) {
                            Iterator iterator = bundle.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                Object value = bundle.get(key);
                                // The key match ignores case and the first match wins; the value
                                // becomes the areaCode attached to the previous page below.
                                if (key.equalsIgnoreCase("sharjah_analysis_tag")) {
                                    areaCode = String.valueOf(value); // 动态区域值
                                    break;
                                }
                            }
                        }
                    }
                    // The extras scan runs outside the lock; only reads and writes of the shared
                    // fields happen inside it.
                    synchronized (PageViewMonitorLogic.this) {
                        PagePathDataEntry lastPagePathDataEntry = null;
                        // After a jump out, the previous entry stays null, so the placeholder is
                        // reported as the page being left.
                        if (!jumpOutOfPager) {
                            lastPagePathDataEntry = lastActivity != null && lastActivity.get() != null ? findActivePageInfo(lastActivity.get()) : null; // 上一个页面信息
                        } else {
                            jumpOutOfPager = false;
                        }
                        // areaCode is set on the clone result rather than on the entry
                        // fetchPathInfo returned, which may be the instance held in
                        // pagePathDataMap.
                        PagePathDataEntry lastPagePathDataEntry2 = lastPagePathDataEntry != null ? (PagePathDataEntry) lastPagePathDataEntry.clone() : null;
                        if (!TextUtils.isEmpty(areaCode) && lastPagePathDataEntry2 != null) {
                            lastPagePathDataEntry2.setAreaCode(areaCode);
                        }
                        // Becomes the baseline the delayed runnable compares against for later
                        // fragment switches.
                        currentPagePathDataEntry = findActivePageInfo((Activity) context);  // 新的页面信息

                        long currentTimeMillis = System.currentTimeMillis();
                        // Example: pageStartTime 10000 and now 14500 gives 4 seconds, and the new
                        // page's stay starts counting at 14500.
                        int staySecond = (int) (Math.abs(currentTimeMillis - pageStartTime) / 1000);
                        pageStartTime = currentTimeMillis;
                        BBSharjahAnalysis.pagePathRecord(isCurrentActivity, ((Activity) context).getClass().getName()
                                , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : "", "", (lastPagePathDataEntry2 != null ? lastPagePathDataEntry2 : createVirtualPagePathData()), currentPagePathDataEntry, staySecond);
                    }
                    // subscribe() with no arguments ignores the emitted value; it only signals
                    // whether the report step threw.
                    emitter.onNext(true);
                } catch (Throwable t) {
                    t.printStackTrace();
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Resolves page info for a class name; retainObject is the live activity or fragment, used
     * when the pageCode must be read from it.
     */
    public PagePathDataEntry fetchPathInfo(String pageName, Object retainObject) {
        if (pagePathDataMap != null && pagePathDataMap.containsKey(pageName)) {
            PagePathDataEntry pagePathDataEntry = pagePathDataMap.get(pageName);
            // A cached entry whose navCode is "%ViewsMonitor%" restarts the 500 ms recheck on
            // every lookup.
            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().equalsIgnoreCase("%ViewsMonitor%")) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
            return pagePathDataEntry;
        }
        PagePathDataEntry pagePathDataEntry = null;
        try {
            // Looks for a companion class named pageName plus "Analysis" with a no-arg
            // constructor; any failure leaves the entry null and a default one is built below.
            Class<?> cls = Class.forName(pageName + "Analysis");
            Object object = cls.newInstance();
            pagePathDataEntry = getPagePathDataEntry(cls.getMethods(), object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean cache = true;
        if (pagePathDataEntry != null) {
            String pageCode = pagePathDataEntry.getPageCode();
            // A blank pageCode becomes null, so the else branch falls back to the class name.
            pageCode = !TextUtils.isEmpty(pageCode) ? pageCode.trim() : null;
            if (!TextUtils.isEmpty(pageCode)) {
                // 以*开头的pageCode表示通过页面对象上的同名方法动态获取，结果不缓存
                if (pageCode.startsWith("*")) {
                    // replace strips every "*", so "*getTitle" becomes the method name "getTitle".
                    pageCode = pageCode.replace("*", "");
                    try {
                        // Without a live object the page class is instantiated through its no-arg
                        // constructor just to read the code.
                        if (retainObject == null) {
                            Class<?> cls2 = Class.forName(pageName);
                            retainObject = cls2.newInstance();
                        }
                        if (retainObject != null) {
                            // getMethod finds public no-arg methods only; the superclass is tried
                            // first, and any exception falls through to the class's own public
                            // method in the catch.
                            Method Method = retainObject.getClass().getSuperclass().getMethod(pageCode);
                            if (Method != null) {
                                pagePathDataEntry.setPageCode((String) Method.invoke(retainObject));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (retainObject != null) {
                            try {
                                Method Method = retainObject.getClass().getMethod(pageCode);
                                if (Method != null) {
                                    pagePathDataEntry.setPageCode((String) Method.invoke(retainObject));
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    String resolvedPageCode = pagePathDataEntry.getPageCode();
                    // If no method yielded a usable code, or it still starts with "*", the class
                    // name is used instead.
                    if (TextUtils.isEmpty(resolvedPageCode) || resolvedPageCode.startsWith("*")) {
                        pagePathDataEntry.setPageCode(pageName);
                    }
                    // Dynamic codes can change between calls, so the result is not cached.
                    cache = false;
                }
            } else {
                pagePathDataEntry.setPageCode(pageName);
            }
            // Entries without a section get a fixed default section.
            if (TextUtils.isEmpty(pagePathDataEntry.getSectionCode())) {
                pagePathDataEntry.setSectionCode("其他频道");
            }

            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().trim().equalsIgnoreCase("%ViewsMonitor%")) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
        } else {
            // No companion class: page code is the class name and section the fixed default.
            pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setPageCode(pageName);
            pagePathDataEntry.setSectionCode("其他频道");
        }

        if (pagePathDataMap == null) {
            pagePathDataMap = new HashMap<>();
        }
        // The first entry cached for a name is kept; later ones never replace it.
        if (cache && !pagePathDataMap.containsKey(pageName)) {
            pagePathDataMap.put(pageName, pagePathDataEntry);
        }
        return pagePathDataEntry;
    }

    /**
     * Invokes each public no-arg method named sectionCode, pageCode, areaCode or navCode and
     * copies its String result; codes with no matching method stay unset.
     */
    private static PagePathDataEntry getPagePathDataEntry(Method[] method, Object retainObject) throws IllegalAccessException, InvocationTargetException {
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        for (Method Method : method) {
            if (Method.getName().equals("sectionCode")) {
                pagePathDataEntry.setSectionCode((String) Method.invoke(retainObject));
            } else if (Method.getName().equals("pageCode")) {
                pagePathDataEntry.setPageCode((String) Method.invoke(retainObject));
            } else if (Method.getName().equals("areaCode")) {
                pagePathDataEntry.setAreaCode((String) Method.invoke(retainObject));
            } else if (Method.getName().equals("navCode")) {
                pagePathDataEntry.setNavCode((String) Method.invoke(retainObject));
            }
        }
        return pagePathDataEntry;
    }

    /**
     * Returns null only for a null activity; every other path ends in fetchPathInfo, which always
     * returns an entry.
     */
    public PagePathDataEntry findActivePageInfo(Activity activity) {
        PagePathDataEntry pagePathDataEntry = null;
        if (activity == null) {
            return null;
        }
        if (activity instanceof FragmentActivity) {
            List<SoftReference<Fragment>> fragments = findActivePage(activity);
            if (fragments == null || fragments.isEmpty()) {
                handler.removeCallbacks(runnable);
                pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
            } else {
                List<SoftReference<Fragment>> reversedFragments = new ArrayList<>();
                // The flashback flag is consumed here, so the reversed scan applies to this one
                // lookup only.
                if (flashback) {
                    flashback = false;
                    for (int i = fragments.size() - 1; i >= 0; i--) {
                        reversedFragments.add(fragments.get(i));
                    }
                } else {
                    reversedFragments.addAll(fragments);
                }
                // Annotated fragments are numbered from 0 in scan order and dialogFragmentIndex
                // keeps the number of the last visible one; when it is above 0 that many visible
                // plain fragments are skipped. Example: visible annotated fragments at 0 and 1
                // give 1, so the second visible plain fragment is chosen.
                int index = -1;
                int dialogFragmentIndex = 0;
                int visibleIndex = 0;
                for (SoftReference<Fragment> fragmentSoftReference : reversedFragments) {
                    if (fragmentSoftReference.get() == null) {
                        continue;
                    }
                    // Fragments carrying ClassFilter are never chosen as the page; they only steer
                    // which visible fragment is.
                    ClassFilter classFilter = fragmentSoftReference.get().getClass().getAnnotation(ClassFilter.class);
                    if (classFilter != null) {
                        index++;
                        if (fragmentSoftReference.get() != null && fragmentSoftReference.get().getUserVisibleHint()) {
                            dialogFragmentIndex = index;
                        }
                        continue;
                    }
                    if (dialogFragmentIndex > 0) {
                        if (fragmentSoftReference.get() != null && fragmentSoftReference.get().getUserVisibleHint()) {
                            if (dialogFragmentIndex == visibleIndex) {
                                // Descends to the deepest visible child before resolving, and
                                // restarts the 500 ms recheck.
                                Fragment fragment = traversal(fragmentSoftReference.get());
                                pagePathDataEntry = fetchPathInfo(fragment.getClass().getName(), fragment);
                                handler.removeCallbacks(runnable);
                                handler.postDelayed(runnable, 500);
                                break;
                            } else {
                                visibleIndex++;
                            }
                        }
                    } else {
                        if (fragmentSoftReference.get() != null && fragmentSoftReference.get().getUserVisibleHint()) {
                            Fragment fragment = traversal(fragmentSoftReference.get());
                            pagePathDataEntry = fetchPathInfo(fragment.getClass().getName(), fragment);
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 500);
                            break;
                        }
                    }
                }
                // No visible fragment matched: the activity's own entry is used and a slower 1500
                // ms recheck catches a fragment that becomes visible later.
                if (pagePathDataEntry == null) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1500);
                    pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
                }
            }
        } else { // Activity中不存在Fragment
            // Plain activities have no fragments to watch, so any pending recheck is cancelled.
            handler.removeCallbacks(runnable);
            pagePathDataEntry = fetchPathInfo(activity.getComponentName().getClassName(), activity);
        }
        return pagePathDataEntry;
    }

    /**
     * Returns the activity's added fragments under the package prefix, or null for
     * non-FragmentActivity input, zero active fragments, or one of the caught reflection failures.
     */
    public List<SoftReference<Fragment>> findActivePage(Activity activity) {
        if (activity instanceof FragmentActivity) {
            try {
                Class<?> cls;
                boolean isAndroidx = true;
                try {
                    // The AndroidX class is tried first, then the support-library one; the flag
                    // picks where the added list lives below.
                    cls = Class.forName("androidx.fragment.app.FragmentActivity");
                } catch (ClassNotFoundException e) {
                    isAndroidx = false;
                    cls = Class.forName("android.support.v4.app.FragmentActivity");
                }
                Field mFragmentsField = cls.getDeclaredField("mFragments");
                mFragmentsField.setAccessible(true);
                Object mFragments = mFragmentsField.get(activity);
                // The cached list is reused only while its size equals the live active-fragment
                // count and every cached fragment is still added to this activity; otherwise the
                // entry is dropped, forcing a fresh reflective scan of the added list.
                Method getActiveFragmentsCount = mFragments.getClass().getMethod("getActiveFragmentsCount");
                int count = (int) getActiveFragmentsCount.invoke(mFragments);
                if (fragmentMap != null && fragmentMap.containsKey(activity.getClass().getName())) {
                    List<SoftReference<Fragment>> fragmentList = fragmentMap.get(activity.getClass().getName());
                    if (fragmentList.size() == count && isCachedFor(fragmentList, activity)) {
                        return fragmentList;
                    } else {
                        fragmentMap.remove(activity.getClass().getName());
                    }
                }
                // A count of 0 falls through to return null, which findActivePageInfo treats like
                // an activity with no fragments.
                if (count > 0) {
                    Field mHostField = mFragments.getClass().getDeclaredField("mHost");
                    mHostField.setAccessible(true);
                    Object mHost = mHostField.get(mFragments);

                    // mFragmentManager is declared on the host's superclass, hence the
                    // getSuperclass lookup.
                    Field mFragmentManagerField = mHost.getClass().getSuperclass().getDeclaredField("mFragmentManager");
                    mFragmentManagerField.setAccessible(true);
                    Object mFragmentManager = mFragmentManagerField.get(mHost);

                    ArrayList<Fragment> addedList;
                    if (isAndroidx) {
                        // AndroidX keeps the added list in a store object declared on the
                        // manager's superclass; the support library keeps mAdded on the manager
                        // itself.
                        Field mFragmentStoreField = mFragmentManager.getClass().getSuperclass().getDeclaredField("mFragmentStore");
                        mFragmentStoreField.setAccessible(true);
                        Object mFragmentStore = mFragmentStoreField.get(mFragmentManager);
                        Field mAddedField = mFragmentStore.getClass().getDeclaredField("mAdded");
                        mAddedField.setAccessible(true);
                        addedList = (ArrayList<Fragment>) mAddedField.get(mFragmentStore);
                    } else {
                        Field mAddedField = mFragmentManager.getClass().getDeclaredField("mAdded");
                        mAddedField.setAccessible(true);
                        addedList = (ArrayList<Fragment>) mAddedField.get(mFragmentManager);
                    }

                    List<SoftReference<Fragment>> fragments = new ArrayList<>();
                    if (addedList.size() > 0) {
                        // Fragments from outside the app's package prefix are dropped, and a
                        // single DialogFragment among the kept ones sets flashback.
                        String packageName = getPrefixPackName();
                        for (Fragment fragment : addedList) {
                            String fragmentName = fragment.getClass().getName();
                            if (fragmentName.startsWith(packageName)) {
                                if (fragment instanceof DialogFragment) {
                                    flashback = true;
                                }
                                fragments.add(new SoftReference<>(fragment));
                            }
                        }
                        if (fragmentMap == null) {
                            fragmentMap = new HashMap<>();
                        }
                        // Lists for activities annotated with ClassFilter, and empty lists, are
                        // never cached, so those are rescanned on every call.
                        ClassFilter classFilter = activity.getClass().getAnnotation(ClassFilter.class);
                        if (classFilter == null && fragmentMap != null && !fragments.isEmpty()) {
                            fragmentMap.put(activity.getClass().getName(), fragments);
                        }
                    }
                    // May be empty when no added fragment matched the prefix.
                    return fragments;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True only when each cached fragment is still alive, added, and attached to this same
     * activity instance.
     */
    private static boolean isCachedFor(List<SoftReference<Fragment>> fragmentList, Activity activity) {
        for (SoftReference<Fragment> reference : fragmentList) {
            Fragment fragment = reference.get();
            if (fragment == null || !fragment.isAdded() || fragment.getActivity() != activity) {
                return false;
            }
        }
        return true;
    }

    public boolean isFilterPageTotal() {
        return filterPageTotal;
    }

    public void setFilterPageTotal(boolean filterPageTotal) {
        this.filterPageTotal = filterPageTotal;
    }

    /**
     * Returns the fragment itself when it is detached or any child carries ClassFilter; otherwise
     * descends into the first visible child under the package prefix. Example: visible A
     * containing visible B with no children returns B.
     */
    public Fragment traversal(Fragment fragment) {
        if (!fragment.isAdded()) return fragment;
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            String packageName = getPrefixPackName();
            for (Fragment fragment1 : fragments) {
                ClassFilter classFilter = fragment1.getClass().getAnnotation(ClassFilter.class);
                if (classFilter != null) {
                    return fragment;
                }
                String fragmentName = fragment1.getClass().getName();
                if (fragmentName.startsWith(packageName)) {
                    if (fragment1.getUserVisibleHint()) {
                        fragment = traversal(fragment1);
                        break;
                    }
                }
            }
        }
        return fragment;
    }

    /**
     * Prefix is the configured filter, else the app package without its last segment ("a.b.c"
     * gives "a.b"), else a fixed default.
     */
    private String getPrefixPackName() {
        String packageName = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getPrefixPageNameFilter();
        if (TextUtils.isEmpty(packageName)) {
            String appPackageName = DeviceInfoHelper.getInstance().getPackageName();
            if (!TextUtils.isEmpty(appPackageName)) {
                packageName = appPackageName.substring(0, appPackageName.lastIndexOf("."));
            }
            if (TextUtils.isEmpty(packageName)) {
                packageName = "com.ralbetec.jalnoren";
            }
        }
        return packageName;
    }
}
