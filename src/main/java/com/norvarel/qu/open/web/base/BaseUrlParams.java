package com.norvarel.qu.open.web.base;

/**
 * Request parameters a web view client reads from a page address.
 */
public class BaseUrlParams {
}
