/*
 * An empty parameter object, passed into channel init with nothing to set.
 */
package com.welvotia.common.model;

public class JHInitParams {
}
