/*
 * Holds one comparison confidence plus a nested Thresholds object whose four fields bind to the
 * JSON keys 1e-3, 1e-4, 1e-5 and 1e-6. Those keys are not valid Java identifiers, so @JsonProperty
 * maps them onto threshold1E3 to threshold1E6. confidence and thresholds carry no annotation, so
 * Jackson binds them through their getter and setter names.
 */
package com.jalvivia.application.vo.picture;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ResultRef1 implements Serializable{
    /**
     * Fixed so Java-serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 5256750587242406871L;

    /**
     * 置信度
     */
    private Double confidence;

    /**
     * 阈值
     */
    private Thresholds thresholds;

    public Double getConfidence() {
        return confidence;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public Thresholds getThresholds() {
        return thresholds;
    }

    public void setThresholds(Thresholds thresholds) {
        this.thresholds = thresholds;
    }

    /**
     * Static nested class, so Jackson can create it without an enclosing ResultRef1 instance; any
     * of its four values may stay null when its key is absent.
     */
    public static class Thresholds{
        /**
         * 误识率为千分之一
         */
        @JsonProperty("1e-3")
        private Double threshold1E3;

        /**
         * 误识率为万分之一
         */
        @JsonProperty("1e-4")
        private Double threshold1E4;

        /**
         * 误识率为十万分之一
         */
        @JsonProperty("1e-5")
        private Double threshold1E5;

        /**
         * 误识率为百万分之一
         */
        @JsonProperty("1e-6")
        private Double threshold1E6;

        public Double getThreshold1E3() {
            return threshold1E3;
        }

        public void setThreshold1E3(Double threshold1E3) {
            this.threshold1E3 = threshold1E3;
        }

        public Double getThreshold1E4() {
            return threshold1E4;
        }

        public void setThreshold1E4(Double threshold1E4) {
            this.threshold1E4 = threshold1E4;
        }

        public Double getThreshold1E5() {
            return threshold1E5;
        }

        public void setThreshold1E5(Double threshold1E5) {
            this.threshold1E5 = threshold1E5;
        }

        public Double getThreshold1E6() {
            return threshold1E6;
        }

        public void setThreshold1E6(Double threshold1E6) {
            this.threshold1E6 = threshold1E6;
        }
    }
}
