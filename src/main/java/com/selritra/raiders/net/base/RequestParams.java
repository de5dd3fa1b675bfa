package com.selritra.raiders.net.base;

import java.util.LinkedHashMap;

/**
 * Request parameters, kept in the order they are put.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}
