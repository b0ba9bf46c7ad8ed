// Stand-in for the maker's user service (reached over RPC in production): identity pictures, face checks and their failures kept in memory.
package com.jalvivia.xjd.user.client;

import com.jalvivia.common.api.Response;
import com.jalvivia.xjd.user.client.enums.FaceFailReasonTypeEnum;
import com.jalvivia.xjd.user.client.enums.FaceRecognitionTypeEnum;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognition;
import com.jalvivia.xjd.user.client.response.UserAuthFaceRecognitionHistory;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

@Component
public class UserAuthPictureService {

    private final Map<String, UserAuthFaceRecognition> faceRecognitions = new ConcurrentHashMap<>();

    private final Map<Long, UserAuthFaceRecognitionHistory> histories = new ConcurrentSkipListMap<>();

    private final AtomicLong historyIds = new AtomicLong();

    /**
     * Starts the user's record of this type anew; a record given without its result is not passed.
     */
    public Response<Boolean> addFaceRecognitionAuth(UserAuthFaceRecognition faceRecognition, FaceRecognitionTypeEnum type) {
        if (StringUtils.isBlank(faceRecognition.getUserCode())) {
            return Response.fail("userCode不能为空");
        }
        if (faceRecognition.getPassed() == null) {
            faceRecognition.setPassed(0);
        }
        faceRecognitions.put(faceRecognition.getUserCode() + "_" + type, faceRecognition.setType(type.getType()));
        return Response.success(true);
    }

    /**
     * Copies the non-null values into the user's record of this type.
     */
    public synchronized Response<Boolean> updateFaceRecognition(UserAuthFaceRecognition faceRecognition, FaceRecognitionTypeEnum type) {
        UserAuthFaceRecognition stored = faceRecognitions.get(faceRecognition.getUserCode() + "_" + type);
        if (stored == null) {
            return addFaceRecognitionAuth(faceRecognition, type);
        }
        BeanWrapper source = new BeanWrapperImpl(faceRecognition);
        BeanWrapper target = new BeanWrapperImpl(stored);
        for (PropertyDescriptor property : source.getPropertyDescriptors()) {
            Object value = source.isReadableProperty(property.getName()) ? source.getPropertyValue(property.getName()) : null;
            if (value != null && target.isWritableProperty(property.getName())) {
                target.setPropertyValue(property.getName(), value);
            }
        }
        return Response.success(true);
    }

    public Response<Boolean> faceRecognitionAuthSuccess(UserAuthFaceRecognition faceRecognition, FaceRecognitionTypeEnum type) {
        return updateFaceRecognition(faceRecognition.setPassed(1), type);
    }

    /**
     * Data is null while the user has no record of this type.
     */
    public Response<UserAuthFaceRecognition> getFaceRecognitionByUserCodeAndType(String userCode, FaceRecognitionTypeEnum type) {
        return Response.success(faceRecognitions.get(userCode + "_" + type));
    }

    public Response<Boolean> faceRecognitionAuthFailed(UserAuthFaceRecognitionHistory history) {
        if (StringUtils.isBlank(history.getUserCode())) {
            return Response.fail("userCode不能为空");
        }
        long id = historyIds.incrementAndGet();
        histories.put(id, history.setId(id));
        return Response.success(true);
    }

    public Response<List<UserAuthFaceRecognitionHistory>> getFaceRecognitionHistoryListByUserCodeAndTypes(String userCode, List<FaceFailReasonTypeEnum> types) {
        List<UserAuthFaceRecognitionHistory> result = new ArrayList<>();
        for (UserAuthFaceRecognitionHistory history : histories.values()) {
            if (history.getUserCode().equals(userCode) && hasType(history, types)) {
                result.add(history);
            }
        }
        return Response.success(result);
    }

    public Response<Boolean> deleteFaceRecognitionHistoriesByIdsAndTypes(List<Long> ids, List<FaceFailReasonTypeEnum> types) {
        histories.values().removeIf(history -> ids.contains(history.getId()) && hasType(history, types));
        return Response.success(true);
    }

    private boolean hasType(UserAuthFaceRecognitionHistory history, List<FaceFailReasonTypeEnum> types) {
        for (FaceFailReasonTypeEnum type : types) {
            if (type.getType().equals(history.getReasonType())) {
                return true;
            }
        }
        return false;
    }
}
