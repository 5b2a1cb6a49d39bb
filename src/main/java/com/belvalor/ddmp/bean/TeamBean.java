/*
 * Abstract base whose subclasses report their kind through getType's int.
 */
package com.belvalor.ddmp.bean;

public abstract class TeamBean {
    public abstract int getType();

}
