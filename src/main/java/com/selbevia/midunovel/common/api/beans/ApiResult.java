package com.selbevia.midunovel.common.api.beans;

/**
 * The response envelope as Gson reads it.
 */
public class ApiResult<T> extends AbstractApiResult<T> {
}
