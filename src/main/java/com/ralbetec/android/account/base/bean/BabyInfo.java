/*
 * Plain bean for locally saved baby data: a name, a birthday held as a long and a sex held as an
 * int, each with a getter and a setter and no checks.
 */
package com.ralbetec.android.account.base.bean;

/**
 * 宝宝信息（本地保存的形式）
 */
public class BabyInfo {
    private String name;
    private long birthday;
    private int sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
