package com.fr.hxim.bean;

/** An item of an options picker: key is the label shown, value the code sent. */
public class Option {
    private final String key;
    private final String value;

    public Option(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key;
    }
}
