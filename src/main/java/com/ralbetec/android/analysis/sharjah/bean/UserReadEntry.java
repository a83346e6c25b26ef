/*
 * Reading metrics for one record: read seconds, scroll count, page number, state, page seconds and
 * exit seconds. Every field is either an int or a String, so the shallow copy from clone already
 * shares no mutable state with the original. UserBehaviorEntry.clone uses this to give its copy
 * independent read data.
 */
package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Description：用户阅读数据
 */

public class UserReadEntry implements Cloneable {
    /**
     * ReadSecond and State are Strings, while the other four fields are ints. Take care to keep
     * the types straight when setting them.
     */
    private String ReadSecond;
    private int ScrollCount;
    private int PageNo;
    private String State;
    private int PageSecond;
    private int ExitSecond;

    @Override
    public Object clone() {
        // super.clone copies every field. If it throws, the stack trace is printed and null is
        // returned.
        UserReadEntry o = null;
        try {
            o = (UserReadEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public int getExitSecond() {
        return ExitSecond;
    }

    public int getPageNo() {
        return PageNo;
    }

    public int getPageSecond() {
        return PageSecond;
    }

    public String getReadSecond() {
        return ReadSecond;
    }

    public int getScrollCount() {
        return ScrollCount;
    }

    public String getState() {
        return State;
    }

    public void setExitSecond(int exitSecond) {
        ExitSecond = exitSecond;
    }

    public void setPageNo(int pageNo) {
        PageNo = pageNo;
    }

    public void setPageSecond(int pageSecond) {
        PageSecond = pageSecond;
    }

    public void setReadSecond(String readSecond) {
        ReadSecond = readSecond;
    }

    public void setScrollCount(int scrollCount) {
        ScrollCount = scrollCount;
    }

    public void setState(String state) {
        State = state;
    }

    @Override
    public String toString() {
        // The String fields are printed inside quotes and the int fields bare. An unset String
        // prints as 'null'.
        return "UserReadEntry{" +
                "ReadSecond='" + ReadSecond + '\'' +
                ", ScrollCount=" + ScrollCount +
                ", PageNo=" + PageNo +
                ", State='" + State + '\'' +
                ", PageSecond=" + PageSecond +
                ", ExitSecond=" + ExitSecond +
                '}';
    }
}
