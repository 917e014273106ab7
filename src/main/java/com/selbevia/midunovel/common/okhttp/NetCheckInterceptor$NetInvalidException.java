/*
 * Unchecked exception whose only constructor sets a fixed message.
 */
package com.selbevia.midunovel.common.okhttp;

/**
 * 网络无连接的异常。
 */
public class NetCheckInterceptor$NetInvalidException extends RuntimeException {
  public NetCheckInterceptor$NetInvalidException() {
    super("net work is invalid");
  }
}
