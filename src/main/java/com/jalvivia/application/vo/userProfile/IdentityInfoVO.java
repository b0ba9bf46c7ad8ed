/*
 * Maps a JSON identity-check result onto Java objects. It holds a request id and time used,
 * identity-card fields (number, validity, issuer, race, name, gender, address, side and birthday),
 * legality values, a head rectangle, a comparison result with thresholds, face genuineness values,
 * and error and status strings. Jackson binds each field to the key in its @JsonProperty
 * annotation, or to the field name where there is none, and builds the nested static classes from
 * the JSON objects beneath. Every value is a wrapper type, a String or an object, so a missing key
 * leaves null rather than zero.
 */
package com.jalvivia.application.vo.userProfile;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IdentityInfoVO {
    /**
     * The JSON keys are snake_case and differ from the Java names, so each such field carries its
     * key. Renaming the Java field leaves the bound key as it is, while editing the annotation
     * changes which key is read.
     */
    @JsonProperty("request_id")
    private String requestId;
    /**
     * Integer rather than int, so an absent time_used stays null instead of turning into 0.
     */
    @JsonProperty("time_used")
    private Integer timeUsed;
    /**
     * Kept as a String, so no characters are lost to numeric conversion and no format check is
     * made here.
     */
    @JsonProperty("id_card_number")
    private String idCardNumber;
    /**
     * Stored as the raw string; no date parsing or validity check happens in this class.
     */
    @JsonProperty("valid_date")
    private String validDate;
    @JsonProperty("issued_by")
    private String issuedBy;
    /**
     * No annotation here: race, name, gender, address and side are bound by their own names, so
     * renaming any of these fields changes the JSON key expected.
     */
    private String race;
    private String name;
    private String gender;
    private String address;
    private String side;

    /**
     * birthday and legality likewise use their field names and are read from nested JSON objects
     * into the static classes below.
     */
    private Birthday birthday;
    private Legality legality;
    @JsonProperty("head_rect")
    private HeadRect headRect;
    /**
     * Bound to result_ref1 and read as a ResultRef1 object, which pairs one confidence value with
     * a set of thresholds.
     */
    @JsonProperty("result_ref1")
    private ResultRef1 resultRef1;
    @JsonProperty("face_genuineness")
    private FaceGenuineness faceGenuineness;
    /**
     * error keeps its own name, while errorMsg is bound to error_message, so the Java name and the
     * key differ for the second of the two.
     */
    private String error;
    @JsonProperty("error_message")
    private String errorMsg;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns this so setters can be chained, as in new IdentityInfoVO().setName(n).setGender(g).
     * Every setter of the outer class follows this pattern.
     */
    public IdentityInfoVO setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public Integer getTimeUsed() {
        return timeUsed;
    }

    public IdentityInfoVO setTimeUsed(Integer timeUsed) {
        this.timeUsed = timeUsed;
        return this;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public IdentityInfoVO setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
        return this;
    }

    public String getValidDate() {
        return validDate;
    }

    public IdentityInfoVO setValidDate(String validDate) {
        this.validDate = validDate;
        return this;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public IdentityInfoVO setIssuedBy(String issuedBy) {
        this.issuedBy = issuedBy;
        return this;
    }

    public String getRace() {
        return race;
    }

    public IdentityInfoVO setRace(String race) {
        this.race = race;
        return this;
    }

    public String getName() {
        return name;
    }

    public IdentityInfoVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public IdentityInfoVO setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public IdentityInfoVO setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getSide() {
        return side;
    }

    public IdentityInfoVO setSide(String side) {
        this.side = side;
        return this;
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public IdentityInfoVO setBirthday(Birthday birthday) {
        this.birthday = birthday;
        return this;
    }

    public Legality getLegality() {
        return legality;
    }

    public IdentityInfoVO setLegality(Legality legality) {
        this.legality = legality;
        return this;
    }

    public HeadRect getHeadRect() {
        return headRect;
    }

    public IdentityInfoVO setHeadRect(HeadRect headRect) {
        this.headRect = headRect;
        return this;
    }

    public ResultRef1 getResultRef1() {
        return resultRef1;
    }

    public IdentityInfoVO setResultRef1(ResultRef1 resultRef1) {
        this.resultRef1 = resultRef1;
        return this;
    }

    public FaceGenuineness getFaceGenuineness() {
        return faceGenuineness;
    }

    public IdentityInfoVO setFaceGenuineness(FaceGenuineness faceGenuineness) {
        this.faceGenuineness = faceGenuineness;
        return this;
    }

    public String getError() {
        return error;
    }

    public IdentityInfoVO setError(String error) {
        this.error = error;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public IdentityInfoVO setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public IdentityInfoVO setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * The three birthday parts stay Strings as received, so nothing checks that they form a real
     * date, and leading zeros are kept as sent.
     */
    public static class Birthday {
        private String year;
        private String month;
        private String day;

        public String getYear() {
            return year;
        }

        public Birthday setYear(String year) {
            this.year = year;
            return this;
        }

        public String getMonth() {
            return month;
        }

        public Birthday setMonth(String month) {
            this.month = month;
            return this;
        }

        public String getDay() {
            return day;
        }

        public Birthday setDay(String day) {
            this.day = day;
            return this;
        }
    }

    /**
     * These keys hold capitals and spaces, as in "ID Photo" and "Temporary ID Photo", which no
     * Java name can hold, so each field needs its annotation to be bound.
     */
    public static class Legality {
        @JsonProperty("Edited")
        private Double edited;
        @JsonProperty("Photocopy")
        private Double photocopy;
        @JsonProperty("ID Photo")
        private Double idPhoto;
        @JsonProperty("Screen")
        private Double screen;
        @JsonProperty("Temporary ID Photo")
        private Double temporaryIdPhoto;

        public Double getEdited() {
            return edited;
        }

        public Legality setEdited(Double edited) {
            this.edited = edited;
            return this;
        }

        public Double getPhotocopy() {
            return photocopy;
        }

        public Legality setPhotocopy(Double photocopy) {
            this.photocopy = photocopy;
            return this;
        }

        public Double getIdPhoto() {
            return idPhoto;
        }

        public Legality setIdPhoto(Double idPhoto) {
            this.idPhoto = idPhoto;
            return this;
        }

        public Double getScreen() {
            return screen;
        }

        public Legality setScreen(Double screen) {
            this.screen = screen;
            return this;
        }

        public Double getTemporaryIdPhoto() {
            return temporaryIdPhoto;
        }

        public Legality setTemporaryIdPhoto(Double temporaryIdPhoto) {
            this.temporaryIdPhoto = temporaryIdPhoto;
            return this;
        }
    }

    /**
     * Holds four Point values, lt, lb, rt and rb, read from JSON objects under those keys. Any of
     * them is null if its key is absent.
     */
    public static class HeadRect {
        private Point lt;
        private Point lb;
        private Point rt;
        private Point rb;

        public Point getLt() {
            return lt;
        }

        public HeadRect setLt(Point lt) {
            this.lt = lt;
            return this;
        }

        public Point getLb() {
            return lb;
        }

        public HeadRect setLb(Point lb) {
            this.lb = lb;
            return this;
        }

        public Point getRt() {
            return rt;
        }

        public HeadRect setRt(Point rt) {
            this.rt = rt;
            return this;
        }

        public Point getRb() {
            return rb;
        }

        public HeadRect setRb(Point rb) {
            this.rb = rb;
            return this;
        }
    }

    /**
     * x and y are Double, so they keep fractional values and stay null when missing. Their values
     * are not checked.
     */
    public static class Point {
        private Double x;
        private Double y;

        public Double getX() {
            return x;
        }

        public Point setX(Double x) {
            this.x = x;
            return this;
        }

        public Double getY() {
            return y;
        }

        public Point setY(Double y) {
            this.y = y;
            return this;
        }
    }

    /**
     * Nothing here compares confidence against the Thresholds values; any such comparison is left
     * to callers.
     */
    public static class ResultRef1 {
        private Double confidence;
        private Thresholds thresholds;

        public Double getConfidence() {
            return confidence;
        }

        public ResultRef1 setConfidence(Double confidence) {
            this.confidence = confidence;
            return this;
        }

        public Thresholds getThresholds() {
            return thresholds;
        }

        public ResultRef1 setThresholds(Thresholds thresholds) {
            this.thresholds = thresholds;
            return this;
        }
    }

    /**
     * The JSON keys "1e-3" through "1e-6" are not valid Java identifiers, so each field is mapped
     * to its key by annotation, and the Java names only spell the key out.
     */
    public static class Thresholds {
        @JsonProperty("1e-3")
        private Double threshold1E3;
        @JsonProperty("1e-4")
        private Double threshold1E4;
        @JsonProperty("1e-5")
        private Double threshold1E5;
        @JsonProperty("1e-6")
        private Double threshold1E6;

        public Double getThreshold1E3() {
            return threshold1E3;
        }

        public Thresholds setThreshold1E3(Double threshold1E3) {
            this.threshold1E3 = threshold1E3;
            return this;
        }

        public Double getThreshold1E4() {
            return threshold1E4;
        }

        public Thresholds setThreshold1E4(Double threshold1E4) {
            this.threshold1E4 = threshold1E4;
            return this;
        }

        public Double getThreshold1E5() {
            return threshold1E5;
        }

        public Thresholds setThreshold1E5(Double threshold1E5) {
            this.threshold1E5 = threshold1E5;
            return this;
        }

        public Double getThreshold1E6() {
            return threshold1E6;
        }

        public Thresholds setThreshold1E6(Double threshold1E6) {
            this.threshold1E6 = threshold1E6;
            return this;
        }
    }

    /**
     * Carries confidence and threshold values for mask, screen replay and synthetic face, plus
     * face_replaced. Nothing here compares a confidence with its threshold.
     */
    public static class FaceGenuineness {
        @JsonProperty("mask_confidence")
        private Double maskConfidence;
        @JsonProperty("screen_replay_confidence")
        private Double screenReplayConfidence;
        /**
         * Declaration order has no effect on binding, which goes by key, so the pairing of a
         * confidence with its threshold must be read from the key names.
         */
        @JsonProperty("mask_threshold")
        private Double maskThreshold;
        @JsonProperty("synthetic_face_confidence")
        private Double syntheticFaceConfidence;
        @JsonProperty("synthetic_face_threshold")
        private Double syntheticFaceThreshold;
        @JsonProperty("screen_replay_threshold")
        private Double screenReplayThreshold;
        @JsonProperty("face_replaced")
        private Double faceReplaced;

        public Double getFaceReplaced() {
            return faceReplaced;
        }

        /**
         * Returns void, unlike every other setter in this class, so it cannot sit in a chain.
         */
        public void setFaceReplaced(Double faceReplaced) {
            this.faceReplaced = faceReplaced;
        }

        public Double getMaskConfidence() {
            return maskConfidence;
        }

        public FaceGenuineness setMaskConfidence(Double maskConfidence) {
            this.maskConfidence = maskConfidence;
            return this;
        }

        public Double getScreenReplayConfidence() {
            return screenReplayConfidence;
        }

        public FaceGenuineness setScreenReplayConfidence(Double screenReplayConfidence) {
            this.screenReplayConfidence = screenReplayConfidence;
            return this;
        }

        public Double getMaskThreshold() {
            return maskThreshold;
        }

        public FaceGenuineness setMaskThreshold(Double maskThreshold) {
            this.maskThreshold = maskThreshold;
            return this;
        }

        public Double getSyntheticFaceConfidence() {
            return syntheticFaceConfidence;
        }

        public FaceGenuineness setSyntheticFaceConfidence(Double syntheticFaceConfidence) {
            this.syntheticFaceConfidence = syntheticFaceConfidence;
            return this;
        }

        public Double getSyntheticFaceThreshold() {
            return syntheticFaceThreshold;
        }

        public FaceGenuineness setSyntheticFaceThreshold(Double syntheticFaceThreshold) {
            this.syntheticFaceThreshold = syntheticFaceThreshold;
            return this;
        }

        public Double getScreenReplayThreshold() {
            return screenReplayThreshold;
        }

        public FaceGenuineness setScreenReplayThreshold(Double screenReplayThreshold) {
            this.screenReplayThreshold = screenReplayThreshold;
            return this;
        }
    }
}
