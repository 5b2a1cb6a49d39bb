/*
 * Fill mode choices for X1, plain constants without fields.
 */
package com.belvalor.ddmp.widget.x_gridview;

public enum X1FillMode {
    MATCH_PARENT,

    SPECIFIC
}
