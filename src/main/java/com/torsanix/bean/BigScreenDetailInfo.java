package com.torsanix.bean;

/**
 * The answer of ApiService.QueryBigScreenDetailInfo (one train on a station board); no code reads its fields.
 */
public class BigScreenDetailInfo {
}
