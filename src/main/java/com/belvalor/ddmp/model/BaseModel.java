/*
 * Base for models set up through params(...) and then run through execute, which reports through
 * BaseCallBack.
 */
package com.belvalor.ddmp.model;

import unnamed.BaseCallBack;

/**
 * Describe: 模型层最高级 定义规则
 */
public abstract class BaseModel<T> {

    protected String[] mParams;

    public BaseModel params(String... params) {
        mParams = params;
        return this;
    }

    public abstract void execute(BaseCallBack<T> callBack);
}
