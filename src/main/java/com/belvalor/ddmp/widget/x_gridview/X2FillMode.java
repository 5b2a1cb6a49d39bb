/*
 * Fill mode choices for X2, plain constants without fields.
 */
package com.belvalor.ddmp.widget.x_gridview;

public enum X2FillMode {
    MODE_110,

    MODE_11
}
