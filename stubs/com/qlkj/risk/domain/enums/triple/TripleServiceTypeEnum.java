// Stand-in for the risk platform client: the third-party services it reaches.
package com.qlkj.risk.domain.enums.triple;

public enum TripleServiceTypeEnum {
    CARRIER_SUBMIT_ACCOUNT, CARRIER_SUBMIT_VERITY, CARRIER_QUERY_STATUS, CARRIER_QUERY_REPORT, CARRIER_REQUEST_URL, FACE_VALIDATE, FRONT_PHOTO_VALIDATE, BACK_PHOTO_VALIDATE, FACE_VIDEO_TOKEN
}
