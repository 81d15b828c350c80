/*
 * A mutable holder for one server answer, filled by the platform callback and passed to
 * ResultInfoCallBack.
 */
package com.welvotia.utils.httpdns;

public class ResultInfo {
    /** The server's answer as JSON text. */
    public String data;
}
