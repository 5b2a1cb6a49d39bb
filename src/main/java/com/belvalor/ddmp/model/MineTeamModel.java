/*
 * Only passes its Context to RXModel; it sends no requests itself.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

public class MineTeamModel extends RXModel {
    public MineTeamModel(Context mContext) {
        super(mContext);
    }

}
