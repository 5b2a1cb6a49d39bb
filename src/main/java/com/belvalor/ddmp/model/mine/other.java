/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvalor.ddmp.model.mine;

public class other {
}
