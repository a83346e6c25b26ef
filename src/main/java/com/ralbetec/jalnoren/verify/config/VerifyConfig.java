/*
 * A process-wide singleton holds verification settings and timers: a skip-verification window
 * measured from the last unlock, an error limit, a timed lock, a flag that makes isLock report
 * false, and an 800 ms guard against repeated actions. Methods marked @IPCMethod with instance
 * "get" act on the object returned by get(), and the static ipcLock delegates to it. Time checks
 * take Math.abs of the difference from System.currentTimeMillis, so a clock moved backwards still
 * counts as elapsed distance.
 */
package com.ralbetec.jalnoren.verify.config;

import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.verify.callback.VerifyConfigCallback;

/**
 * 验证配置
 */
public class VerifyConfig {


    public boolean avoidVerify;
    /**
     * Default is 15 minutes, in milliseconds.
     */
    public long avoidVerifyTime=1000 * 60 * 15;
    public long lastUnLockTime;
    public long lastOnceTime;

    public int maxErrorTime=3;
    public boolean locked;
    public long lockMaxTime=60 * 1000;
    public long lockTime;

    public boolean google;

    public int imageVoiceId=-1;

    public VerifyConfigCallback callback;
    public void setCallback(VerifyConfigCallback callback){
        this.callback=callback;
    }

    public static volatile VerifyConfig instance;

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built object.
     */
    public static VerifyConfig get() {
        if (instance == null) {
            synchronized (VerifyConfig.class) {
                if (instance == null) {
                    instance = new VerifyConfig();
                }
            }
        }
        return instance;
    }

    /***
     * 设置避免验证
     */
    @IPCMethod(instance = "get")
    public void setAvoidVerify(boolean avoidVerify){
        this.avoidVerify=avoidVerify;
    }

    @IPCMethod(instance = "get")
    public  boolean avoidVerify(){
        // True only when skipping is enabled and lastUnLockTime is within avoidVerifyTime. With
        // the 15-minute default, an unlock 10 minutes ago gives true and one 16 minutes ago gives
        // false.
        return avoidVerify&&Math.abs(System.currentTimeMillis()-lastUnLockTime)<=avoidVerifyTime;
    }

    /***
     * 设置避免验证时间
     */
    @IPCMethod(instance = "get")
    public void setAvoidVerifyTime(long avoidVerifyTime){
        this.avoidVerifyTime=avoidVerifyTime;
    }

    /***
     * 设置上次解锁时间
     */
    @IPCMethod(instance = "get")
    public void setLastUnLockTime(long lastUnLockTime){
        this.lastUnLockTime=lastUnLockTime;
    }

    /***
     * 设置最大出错数
     */
    @IPCMethod(instance = "get")
    public void setMaxErrorTime(int maxErrorTime){
        this.maxErrorTime=maxErrorTime;
    }
    @IPCMethod(instance = "get")
    public int getMaxErrorTime(){
        return maxErrorTime;
    }

    /***
     * 设置是否为Google
     */
    @IPCMethod(instance = "get")
    public void setGoogle(boolean google){
        this.google=google;
    }
    public int getImageVoiceId() {
        return imageVoiceId;
    }

    public void setImageVoiceId(int imageVoiceId) {
        this.imageVoiceId = imageVoiceId;
    }


    @IPCMethod(instance = "get")
    public boolean isLimitTraffic(){
        // Read once into a local so the null check and the call use the same reference.
        VerifyConfigCallback callback=this.callback;
        if(callback==null){
            return false;
        }
        return callback.limitTraffic();
    }

    /***
     * 是否防止重复操作
     */
    @IPCMethod(instance = "get")
    public boolean isOnce(){
        long curTime=System.currentTimeMillis();
        long diff=Math.abs(curTime-lastOnceTime);
        // Every call resets the timestamp, even one that returns false, so calls spaced 500 ms
        // apart keep returning false.
        lastOnceTime=curTime;
        return diff>=800;
    }


    /***
     * 是否为Google
     */
    @IPCMethod(instance = "get")
    public boolean isGoogle(){
        return google;
    }

    /***
     * 锁定
     */
    @IPCMethod
    public static void ipcLock(){
        get().lock();
    }

    @IPCMethod(instance = "get")
    public void lock(){
        locked=true;
        lockTime=System.currentTimeMillis();
    }

    @IPCMethod(instance = "get")
    public long getLockMaxTime() {
        return lockMaxTime;
    }

    @IPCMethod(instance = "get")
    public void setLockMaxTime(long lockMaxTime) {
        this.lockMaxTime = lockMaxTime;
    }

    @IPCMethod(instance = "get")
    public boolean isLock() {

        // The lock expires lazily: it is cleared here only once lockMaxTime (default 60 s) has
        // passed since lock().
        if (locked && Math.abs(System.currentTimeMillis() - lockTime) >= lockMaxTime) {
            locked = false;
        }
        // Runs after the expiry step, so locked is still cleared on time even while this flag
        // hides the result.
        if (isGoogle()) {
            return false;
        }
        return locked;
    }


}
