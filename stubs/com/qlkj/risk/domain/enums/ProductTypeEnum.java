// Stand-in for the risk platform client: the calling product.
package com.qlkj.risk.domain.enums;

public enum ProductTypeEnum {
    JYD
}
