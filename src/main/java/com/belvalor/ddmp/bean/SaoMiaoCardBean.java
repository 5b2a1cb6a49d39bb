/*
 * Wraps one java.sql.Array value under the name field, with plain accessors.
 */
package com.belvalor.ddmp.bean;

import java.sql.Array;

public class SaoMiaoCardBean{

    private Array name;

    public Array getName() {
        return name;
    }

    public void setName(Array name) {
        this.name = name;
    }


}
