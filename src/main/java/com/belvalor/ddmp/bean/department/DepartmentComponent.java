/*
 * Base type for a composite tree of department nodes. Every member except the abstract
 * createIterator throws UnsupportedOperationException by default, so a subclass overrides only the
 * operations it supports, and callers walk the tree through createIterator.
 */
package com.belvalor.ddmp.bean.department;

import java.util.Iterator;

/**
 * 组织架构
 */
public abstract class DepartmentComponent {
    /**
     * A subclass that does not override add or remove rejects children here, so a caller must know
     * the node supports them or catch UnsupportedOperationException.
     */
    public void add(DepartmentComponent department) {
        throw new UnsupportedOperationException();
    }


    public void remove(DepartmentComponent department) {
        throw new UnsupportedOperationException();
    }


    public String getDepId() {
        throw new UnsupportedOperationException();
    }

    public String getPid() {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public int getDepth() {
        throw new UnsupportedOperationException();
    }

    /**
     * 返回每个对象对应的Iterator
     */
    public abstract Iterator createIterator();

}
