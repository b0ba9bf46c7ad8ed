// Stand-in for the risk platform client: the report (JSON) of a finished crawl.
package com.qlkj.risk.domain.carrier.api.output;

public class CarrierQueryReportOutput {

    private final String report;

    public CarrierQueryReportOutput(String report) {
        this.report = report;
    }

    public String getReport() {
        return report;
    }
}
