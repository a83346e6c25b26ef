/*
 * Holds one goods free-play configuration read by Gson: a free type, a user tag, start and end
 * times, and a JSON array string under the key freeConfigValue. That string is parsed into
 * FreeConfigBean entries. setFreeConfig sorts them by ascending sortIndex, while getFreeConfigList
 * parses again and sorts by descending sortIndex. getFreeConfig(int) searches whichever list is
 * cached.
 */
package com.ralbetec.jalnoren.eshop.page.shop.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Desc 商品限免配置
 */
public class GoodsFreeConfigBean {
    /**
     * 免费类型
     */
    private int freeType;

    /**
     * 用户群体标签
     */
    private int userTag;

    /**
     * 限免结束时间
     */
    private long endDate;

    /**
     * 限免开始时间
     */
    private long startDate;

    /**
     * 限免配置内容(json)
     */
    @SerializedName(value = "freeConfigValue")
    private String freeConfig;

    /**
     * 限免配置内容(list)
     */
    private List<FreeConfigBean> freeConfigList;

    public long getEndDate() {
        return endDate;
    }

    @Nullable
    public FreeConfigBean getFreeConfig(int freeType) {
        // Builds the list from freeConfig when nothing has cached it yet, e.g. after Gson fills
        // freeConfig directly.
        if (freeConfigList == null) {
            freeConfigList = getFreeConfigList();
        }
        // Returns the first entry whose getFreeType() equals the argument, so the list order
        // decides which entry wins when two share a type. Null means no match, which includes an
        // empty or unparsable freeConfig.
        for (FreeConfigBean item : freeConfigList) {
            if (item.getFreeType() == freeType) {
                return item;
            }
        }
        return null;
    }

    public String getFreeConfig() {
        return freeConfig;
    }

    public List<FreeConfigBean> getFreeConfigList() {
        // An empty or null string gives a new empty list without parsing.
        if (TextUtils.isEmpty(freeConfig)) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType();
            // Parses on every call and replaces the cached list, even one setFreeConfig already
            // sorted. A null parse result makes Collections.sort throw, and the catch below turns
            // that into an empty list.
            freeConfigList = (List<FreeConfigBean>) JsonUtil.fromJson(freeConfig, listType);
            Collections.sort(freeConfigList, new Comparator<FreeConfigBean>() {
                @Override
                public int compare(FreeConfigBean freeConfigBean, FreeConfigBean t1) {
                    // Descending order: for sortIndex 1 and 3, compare(1, 3) returns 3 - 1 = 2, so
                    // the entry with 3 comes first.
                    return t1.getSortIndex() - freeConfigBean.getSortIndex();
                }
            });
        } catch (Exception e) {
            // Any parse or sort failure is printed and replaced by an empty cached list, so this
            // method never returns null.
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }
        return freeConfigList;
    }

    public int getFreeType() {
        return freeType;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getUserTag() {
        return userTag;
    }

    /**
     * 是否为免费试用
     */
    public boolean isFreeTry() {
        return freeType == FREE_TYPE.FREE_TYPE_TRY;
    }

    /**
     * 是否为限时免费
     */
    public boolean isLimitFree() {
        return freeType == FREE_TYPE.FREE_TYPE_FREE;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFreeConfig(String freeConfig) {
        this.freeConfig = freeConfig;
        // Logs the raw string at error level before parsing. Sorting is left to setFreeConfigList.
        EshopLogUtil.e("setFreeConfig", freeConfig);
        try {
            Type listType = new TypeToken<ArrayList<FreeConfigBean>>() {
            }.getType();
            freeConfigList = (List<FreeConfigBean>) JsonUtil.fromJson(this.freeConfig, listType);
        } catch (Exception e) {
            e.printStackTrace();
            freeConfigList = new ArrayList<>();
        }
        // A null list from parsing is replaced by an empty one before sorting.
        setFreeConfigList(freeConfigList != null ? freeConfigList : new ArrayList<FreeConfigBean>());
    }

    private void setFreeConfigList(List<FreeConfigBean> freeConfigList) {
        // Logs the list serialized back to JSON, then sorts that same list object in place and
        // keeps it as the cache.
        EshopLogUtil.e("setFreeConfigValue", JsonUtil.toJson(freeConfigList));
        Collections.sort(freeConfigList, new Comparator<FreeConfigBean>() {
            @Override
            public int compare(FreeConfigBean freeConfigBean, FreeConfigBean t1) {
                // Ascending order: for sortIndex 1 and 3, compare(1, 3) returns -2, so the entry
                // with 1 comes first.
                return freeConfigBean.getSortIndex() - t1.getSortIndex();
            }
        });
        this.freeConfigList = freeConfigList;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    /**
     * Values compared by isLimitFree (0) and isFreeTry (1).
     */
    @IntDef({FREE_TYPE.FREE_TYPE_FREE, FREE_TYPE.FREE_TYPE_TRY})
    public @interface FREE_TYPE {
        int FREE_TYPE_FREE = 0;
        int FREE_TYPE_TRY = 1;
    }

    /**
     * IntDef is only a lint hint; setUserTag accepts any int.
     */
    @IntDef({USER_TAG.TAG_ALL, USER_TAG.TAG_NOT_MEMBER, USER_TAG.TAG_MEMBER})
    public @interface USER_TAG {
        /**
         * 所有用户
         */
        int TAG_ALL = 0;
        /**
         * 非会员
         */
        int TAG_NOT_MEMBER = 1;
        /**
         * 会员
         */
        int TAG_MEMBER = 2;
    }


    /**
     * One element of the freeConfigValue array. The capitalized serialized names bind the array's
     * JSON keys to these fields.
     */
    public static class FreeConfigBean {

        @SerializedName(value = "DemosType")
        private String demosType;
        @SerializedName(value = "ExchangeAmount")
        private int exchangeAmount;
        @SerializedName(value = "MaxFreePlay")
        private int maxFreePlay;
        @SerializedName(value = "SortIndex")
        private int sortIndex;

        @SerializedName(value = "UnlockTimes")
        private long unlockTimes;

        @SerializedName(value = "UnlockTimesType")
        private int unLockTimeType;

        public String getDemosType() {
            return demosType;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public int getFreeType() {
            // Maps "1" to "3" onto the ints 1 to 3 and any other string onto -1. A null demosType
            // makes the string switch throw NullPointerException.
            switch (demosType) {
                case "1":
                    return 1;
                case "2":
                    return 2;
                case "3":
                    return 3;
                default:
                    return -1;
            }
        }

        public int getMaxFreePlay() {
            return maxFreePlay;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public int getUnLockTimeType() {
            return unLockTimeType;
        }

        public long getUnlockTimes() {
            return unlockTimes;
        }

        public void setDemosType(String demosType) {
            this.demosType = demosType;
        }

        public void setExchangeAmount(int exchangeAmount) {
            this.exchangeAmount = exchangeAmount;
        }

        public void setMaxFreePlay(int maxFreePlay) {
            this.maxFreePlay = maxFreePlay;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setUnLockTimeType(int unLockTimeType) {
            this.unLockTimeType = unLockTimeType;
        }

        public void setUnlockTimes(long unlockTimes) {
            this.unlockTimes = unlockTimes;
        }
    }

}
