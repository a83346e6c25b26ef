/*
 * An abstract debug page that builds its item list lazily: the first getOptionItems call runs
 * initItems, which fills the list through addItem. The initialized flag is set before initItems
 * runs. A getOptionItems call made from inside initItems therefore returns the partly filled list
 * instead of recursing.
 */
package com.ralbetec.jalnoren.ds.base.page;

import com.ralbetec.jalnoren.ds.base.base.DebugComponent;
import com.ralbetec.jalnoren.ds.base.base.DebugOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试页面：标题、描述和页面中的调试条目，条目在第一次取用时由 initItems 添加
 */
public abstract class DebugPage implements DebugComponent {
    private final String title;
    private final String desc;
    private final List<DebugOption> optionItems = new ArrayList<>();
    private boolean initialized = false;
    private boolean unfold = false;

    public DebugPage(String title) {
        this(title, "");
    }

    public DebugPage(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    /**
     * 添加本页面的调试条目
     */
    public abstract void initItems();

    public void addItem(DebugOption item) {
        optionItems.add(item);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** 调试列表中是否展开本页面的条目 */
    public boolean isUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }

    public List<DebugOption> getOptionItems() {
        if (!initialized) {
            initialized = true;
            initItems();
        }
        // Returns the live list, not a copy, so changes a caller makes appear on the page.
        return optionItems;
    }
}
