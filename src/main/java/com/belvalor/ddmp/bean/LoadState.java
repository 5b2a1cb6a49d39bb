package com.belvalor.ddmp.bean;

/**
 * Plain enum with three states and no fields or behavior.
 */
public enum LoadState {
    /**
     * 加载中,加载失败,加载完成
     */
    LOADING, LOAD_FAILED, LOAD_COMPLETE
}
