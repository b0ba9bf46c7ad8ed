// Stand-in for the payment gateway's data types: a bank's code and name.
package com.zenvilix.dto.data;

public class Bank {

    private final String code;

    private final String name;

    public Bank(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
