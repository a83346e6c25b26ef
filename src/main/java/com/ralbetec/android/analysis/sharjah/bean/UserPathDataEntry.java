/*
 * Pairs a Source and a Target PagePathDataEntry for a page-path move, both null until set.
 * toString prints each one through its own toString, or "null" when unset.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Description：页面访问路径数据包
 */

public class UserPathDataEntry {
    private PagePathDataEntry Source;
    private PagePathDataEntry Target;

    public PagePathDataEntry getSource() {
        return Source;
    }

    public PagePathDataEntry getTarget() {
        return Target;
    }

    public void setSource(PagePathDataEntry source) {
        Source = source;
    }

    public void setTarget(PagePathDataEntry target) {
        Target = target;
    }

    @Override
    public String toString() {
        return "UserPathDataEntry{" +
                "Source=" + Source +
                ", Target=" + Target +
                '}';
    }
}
