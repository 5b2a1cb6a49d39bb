package com.belvalor.ddmp.bean;

public class Ddc2USDTDrawRecord {
}
