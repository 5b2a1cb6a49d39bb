/*
 * Three fill mode choices for X4, plain constants without fields.
 */
package com.belvalor.ddmp.widget.x_gridview;

public enum X4FillMode {

    MODE_3X1,

    MODE_2X2_FILL,

    MODE_2X2_NOT_FILL
}
