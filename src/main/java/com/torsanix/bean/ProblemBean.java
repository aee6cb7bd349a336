package com.torsanix.bean;

/**
 * The answer of ApiService.GetProblemBean; its adapter reads its fields.
 */
public class ProblemBean {
}
