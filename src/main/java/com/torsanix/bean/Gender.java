package com.torsanix.bean;

/**
 * A user's gender: the value is what the server stores, the label (toString) is what is shown.
 */
public enum Gender {
    MALE("1", "男"), FEMALE("2", "女"), OTHER("0", "保密");

    private final String value;
    private final String label;

    Gender(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label;
    }
}
