/*
 * Holds face-genuineness scores bound from snake_case JSON, where each Jackson @JsonProperty maps
 * one key onto a camelCase field and plain getters and setters expose it. Scores come as
 * confidence and threshold pairs for mask, screen replay and synthetic face, plus a single
 * face_replaced value. No comparison between a confidence and its threshold is made here. Every
 * field is a boxed Double, so a key missing from the JSON leaves its field null rather than 0.0.
 */
package com.jalvivia.application.vo.picture;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FaceGenuineness implements Serializable{
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible field
     * changes; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -5640473067313029047L;
    /**
     * Bound from JSON key mask_confidence; the Java field can be renamed freely, but editing the
     * annotation value changes which key is read.
     */
    @JsonProperty("mask_confidence")
    private Double maskConfidence;
    @JsonProperty("screen_replay_confidence")
    private Double screenReplayConfidence;
    /**
     * Threshold paired with maskConfidence, carried exactly as received.
     */
    @JsonProperty("mask_threshold")
    private Double maskThreshold;
    /**
     * 合成人脸的置信度
     */
    @JsonProperty("synthetic_face_confidence")
    private Double syntheticFaceConfidence;
    /**
     * 合成人脸的阈值
     */
    @JsonProperty("synthetic_face_threshold")
    private Double syntheticFaceThreshold;
    /**
     * Threshold paired with screenReplayConfidence.
     */
    @JsonProperty("screen_replay_threshold")
    private Double screenReplayThreshold;
    /**
     * 人脸交换
     */
    @JsonProperty("face_replaced")
    private Double faceReplaced;

    public Double getMaskConfidence() {
        return maskConfidence;
    }

    public void setMaskConfidence(Double maskConfidence) {
        this.maskConfidence = maskConfidence;
    }

    public Double getScreenReplayConfidence() {
        return screenReplayConfidence;
    }

    public void setScreenReplayConfidence(Double screenReplayConfidence) {
        this.screenReplayConfidence = screenReplayConfidence;
    }

    public Double getMaskThreshold() {
        return maskThreshold;
    }

    public void setMaskThreshold(Double maskThreshold) {
        this.maskThreshold = maskThreshold;
    }

    public Double getSyntheticFaceConfidence() {
        return syntheticFaceConfidence;
    }

    public void setSyntheticFaceConfidence(Double syntheticFaceConfidence) {
        this.syntheticFaceConfidence = syntheticFaceConfidence;
    }

    public Double getSyntheticFaceThreshold() {
        return syntheticFaceThreshold;
    }

    public void setSyntheticFaceThreshold(Double syntheticFaceThreshold) {
        this.syntheticFaceThreshold = syntheticFaceThreshold;
    }

    public Double getScreenReplayThreshold() {
        return screenReplayThreshold;
    }

    public void setScreenReplayThreshold(Double screenReplayThreshold) {
        this.screenReplayThreshold = screenReplayThreshold;
    }

    public Double getFaceReplaced() {
        return faceReplaced;
    }

    public void setFaceReplaced(Double faceReplaced) {
        this.faceReplaced = faceReplaced;
    }
}
