package com.torsanix.bean;

/**
 * The answer of ApiService.getTrainsetType (a train's set type); no code reads its fields.
 */
public class TrainsetTypeBean {
}
