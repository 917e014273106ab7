package com.norvarel.bridge.base.apimodel;

/**
 * Error answer of a bridge call: code and message.
 */
public class ResponseItem {
    public int errcode;
    public String errmsg;
}
