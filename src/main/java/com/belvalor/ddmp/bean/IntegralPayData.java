/*
 * Declares an empty package-private type with no fields or methods.
 */
package com.belvalor.ddmp.bean;

class IntegralPayData {
}
