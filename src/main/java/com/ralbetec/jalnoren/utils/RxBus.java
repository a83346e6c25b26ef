/*
 * One shared bus maps each tag to a list of subjects, one per registration; post pushes content to
 * every subject under the tag, and each returned Observable filters it by type. Subjects publish
 * without replay, so an event posted before subscribing, or to a tag with no registrations, is
 * lost.
 */
package com.ralbetec.jalnoren.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 应用内事件总线：按标签登记观察者，post 的内容交给该标签下类型相符的观察者
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Copy-on-write lists let post iterate while other threads add or remove registrations.
     */
    private final ConcurrentMap<Object, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    private Subject<Object, Object> add(Object tag) {
        // Serialized so that onNext calls from several threads reach subscribers one at a time.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        subjects.computeIfAbsent(tag, key -> new CopyOnWriteArrayList<>()).add(subject);
        return subject;
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> typed(Observable<Object> observable, Class<T> clazz) {
        // boolean.class 等基本类型按其包装类型匹配
        Class<?> type = clazz == boolean.class ? Boolean.class : clazz == int.class ? Integer.class
                : clazz == long.class ? Long.class : clazz;
        // Example: post(tag, 5) reaches register(tag, int.class), since 5 is boxed to Integer, but
        // is dropped for String.class.
        return (Observable<T>) observable.ofType(type);
    }

    /**
     * 登记标签的观察，需自行 unregister
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        return typed(add(tag), clazz);
    }

    /**
     * 登记标签的观察，取消订阅时自动注销
     */
    public <T> Observable<T> autoUnRegister(Object tag, Class<T> clazz) {
        Subject<Object, Object> subject = add(tag);
        return typed(subject.doOnUnsubscribe(() -> {
            // Only this subscriber's subject is removed; the tag's list stays in the map even when
            // it is empty.
            List<Subject<Object, Object>> list = subjects.get(tag);
            if (list != null) {
                list.remove(subject);
            }
        }), clazz);
    }

    public void unregister(Object tag) {
        // Drops every registration under the tag at once, including the auto-unregistering ones.
        subjects.remove(tag);
    }

    /**
     * 只有标签的事件：内容即标签
     */
    public void post(Object tag) {
        post(tag, tag);
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            return;
        }
        for (Subject<Object, Object> subject : list) {
            subject.onNext(content);
        }
    }
}
