/*
 * Pairs a nickname string with an int status; with no annotations, the field names serve as keys
 * if the class is bound reflectively, and an unset status reads 0.
 */
package com.ralbetec.android.account.base.bean;

public class NicknameInfo {

    /**
     * nickName : string
     * nickNameStatus : 0
     */

    private String nickName;
    private int nickNameStatus;

    public String getNickName() {
        return nickName;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickNameStatus(int nickNameStatus) {
        this.nickNameStatus = nickNameStatus;
    }
}
