/*
 * Holds a single integer error code, set once in the constructor and readable only.
 */
package com.belvalor.ddmp.bean;

public class Errcode {
        private int errCode;

        public int getErrCode() {
            return errCode;
        }

        public Errcode(int errCode) {
            this.errCode = errCode;
        }

    }
