/*
 * Bank code and name table. Its static initializer walks the constants once, in declaration order,
 * and builds a name-to-code map, a code-to-name map, a list of names and a list of Bank objects.
 * getBankCode and getBankName look values up in the two maps. The other static getters return the
 * live collections themselves.
 */
package com.jalvivia.application.enums;

import com.zenvilix.dto.data.Bank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public enum UnionBankCodeEnum {

    ABC("ABC","中国农业银行"),
    BOC("BOC","中国银行"),
    ICBC("ICBC","中国工商银行"),
    CCB("CCB","中国建设银行"),
    CMB("CMB","招商银行"),
    CEB("CEB","中国光大银行"),
    /**
     * SPDB1 and SPDB2, like GDB1 and GDB2 below, share one code under two names: both names map to
     * that code, but the code maps back only to the later name, e.g. getBankName("SPDB") yields
     * SPDB2's name.
     */
    SPDB1("SPDB","浦发银行(上海浦东发展银行)"),
    SPDB2("SPDB","上海浦东发展银行"),
    COMM("COMM","交通银行"),
    CMBC("CMBC","中国民生银行"),
    CITIC("CITIC","中信银行"),
    CIB("CIB","兴业银行"),
    PSBC("PSBC","中国邮储银行"),
    SZPAB("SZPAB","平安银行"),
    BCCB("BCCB","北京银行"),
    HXB("HXB","华夏银行"),
    HCCB("HCCB","杭州银行"),
    BOS("BOS","上海银行"),
    GDB1("GDB","广发银行"),
    GDB2("GDB","广东发展银行"),
    NBCB("NBCB","宁波银行"),
    CZB("CZB","浙商银行"),
    JSBK("JSBK","江苏银行"),
    GZB("GZB","广州银行"),
    BTCB("BTCB","包商银行"),
    DGCB("DGCB","东莞银行"),
    GDNYB("GDNYB","广东南粤银行"),
    ;

    private String code;

    private String name;

    private static final Map<String,String> BankCodeMap = new HashMap<>();

    private static final Map<String,String> BankNameMap = new HashMap<>();

    protected static final List<String> bankNameList = new ArrayList<>();

    protected static final List<Bank> bankList = new ArrayList<>();


    static {
        // This runs after the constants and the maps and lists above are created, because static
        // initializers run in text order; placed above those fields it would find them null. A
        // repeated code overwrites the earlier map entry while the lists keep every constant, so
        // there are 27 list entries but 25 codes in BankNameMap.
        UnionBankCodeEnum[] bankCardCodes = UnionBankCodeEnum.values();
        for (UnionBankCodeEnum bankCardCode : bankCardCodes) {
            BankCodeMap.put(bankCardCode.getName(),bankCardCode.getCode());
            BankNameMap.put(bankCardCode.getCode(),bankCardCode.getName());
            bankNameList.add(bankCardCode.getName());
            bankList.add(new Bank(bankCardCode.getCode(),bankCardCode.getName()));
        }
    }

    UnionBankCodeEnum(String code,String name) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns null for a null, empty or blank name and for any name not in the table. Names must
     * match exactly, including SPDB1's parenthesised text.
     */
    public static String getBankCode(String bankName){
        return StringUtils.isNotBlank(bankName) && BankCodeMap.get(bankName)!=null?BankCodeMap.get(bankName):null;
    }

    /**
     * Same null rules keyed by code; HashMap keys are case-sensitive, so "ABC" finds a name and
     * "abc" gives null.
     */
    public static String getBankName(String bankCode){
        return StringUtils.isNotBlank(bankCode) && BankNameMap.get(bankCode)!=null?BankNameMap.get(bankCode):null;
    }

    public String getCode() {
        return code;
    }

    /**
     * The maps and lists are built once from the starting values, so changing code or name later
     * does not update them.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the shared map itself, so a caller's put or remove changes what getBankCode answers.
     */
    public static Map<String, String> getBankCodeMap() {
        return BankCodeMap;
    }

    public static Map<String, String> getBankNameMap() {
        return BankNameMap;
    }

    public static List<String> getBankNameList() {
        return bankNameList;
    }

    public static List<Bank> getBankList() {
        return bankList;
    }
}
