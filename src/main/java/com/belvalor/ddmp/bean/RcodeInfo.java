/*
 * Adds nothing to BaseInfo and serves as a distinct type carrying only the inherited members.
 */
package com.belvalor.ddmp.bean;

public class RcodeInfo extends BaseInfo {
}
