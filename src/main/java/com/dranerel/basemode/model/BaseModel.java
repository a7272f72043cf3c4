/*
 * Generic response wrapper holding a status code, a message and a typed payload.
 */
package com.dranerel.basemode.model;

public class BaseModel<T> {

    public int code;
    public String message;
    public T data;

}
