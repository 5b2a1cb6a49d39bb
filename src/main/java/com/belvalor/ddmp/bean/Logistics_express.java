package com.belvalor.ddmp.bean;

public class Logistics_express {
}
