package com.selbevia.midunovel.common.api.beans;

import java.util.List;

/**
 * The response envelope whose data is a list.
 */
public class ApiResultList<T> extends ApiResult<List<T>> {
}
