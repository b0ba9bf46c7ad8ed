// Stand-in for the maker's common library: the banks that the 51 card-binding channel takes.
package com.jalvivia.common.enums;

import com.fasterxml.jackson.annotation.JsonFormat;

@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum Bank51CodeEnum implements BankCodeEnum {

    ICBC("ICBC", "中国工商银行"),
    ABC("ABC", "中国农业银行"),
    BOC("BOC", "中国银行"),
    CCB("CCB", "中国建设银行"),
    COMM("COMM", "交通银行"),
    CMB("CMB", "招商银行"),
    CIB("CIB", "兴业银行"),
    CITIC("CITIC", "中信银行"),
    CEB("CEB", "中国光大银行"),
    PSBC("PSBC", "中国邮储银行"),
    NBCB("NBCB", "宁波银行"),
    BTCB("BTCB", "包商银行");

    private final String code;

    private final String name;

    Bank51CodeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
