/*
 * Encryption kinds. Each value's string is used as the cipher key algorithm and as the EncryptType
 * header value.
 */
package com.ralbetec.jalnoren.network.encrypt;

/**
 * 请求头与请求体的加密方式
 */
public enum EncryptType {
    AES("AES");

    private final String type;

    EncryptType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
