package com.belvalor.ddmp.bean;

/**
 * Adds nothing to Result and only gives it a separate type name.
 */
public class ResultBean extends Result {
}
