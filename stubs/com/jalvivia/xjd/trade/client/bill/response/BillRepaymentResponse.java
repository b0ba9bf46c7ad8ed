// Stand-in for the maker's trade service (reached over RPC in production): the answer to a repayment (callers read only its success).
package com.jalvivia.xjd.trade.client.bill.response;

public class BillRepaymentResponse {
}
