// Stand-in for the maker's common library: a bank of a card-binding channel, by code and name.
package com.jalvivia.common.enums;

public interface BankCodeEnum {

    String getCode();

    String getName();
}
