/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.belvalor.ddmp.bean;

public class IntegralDonationDonationData {
}
