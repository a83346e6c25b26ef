/*
 * Pairs a Source and a Target DataArgsEntry, both null until set. toString prints each one through
 * its own toString, or "null" when unset.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Description：数据字段包
 */

public class UserDataEntry {
    private DataArgsEntry Source;
    private DataArgsEntry Target;

    public DataArgsEntry getSource() {
        return Source;
    }

    public DataArgsEntry getTarget() {
        return Target;
    }

    public void setSource(DataArgsEntry source) {
        Source = source;
    }

    public void setTarget(DataArgsEntry target) {
        Target = target;
    }

    @Override
    public String toString() {
        return "UserDataEntry{" +
                "Source=" + Source +
                ", Target=" + Target +
                '}';
    }
}
