package com.belvalor.ddmp.bean;

public class Pay_typeInfo {
}
