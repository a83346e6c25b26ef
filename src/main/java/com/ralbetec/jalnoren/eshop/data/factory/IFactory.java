/*
 * Generic source of one data-source type that a caller can replace by registering another.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

/**
 * A factory that hands out the data source of one kind; a host may register its own.
 */
public interface IFactory<T> {
    T create();

    void register(T origin);
}
