/*
 * Maps between the engine's internal types and the public manager types. toInternalConfig turns a
 * public detect config into a DetectionConfig. toResult walks a raw result, building the quality
 * and OCR parts only when present, and uses helper methods for attributes, the card number, face
 * details and byte copies. Attribute setters are reached by reflection from a name suffix, so they
 * depend on IDCardOcrResult method names.
 */
package com.megvii.inaidcard.ocr;

import com.megvii.inaidcard.manager.AttrStruct;
import com.megvii.inaidcard.manager.BackgroundColor;
import com.megvii.inaidcard.manager.FaceInfo;
import com.megvii.inaidcard.manager.IDCardDetectConfig;
import com.megvii.inaidcard.manager.IDCardNumberAttrStruct;
import com.megvii.inaidcard.manager.IDCardOcrResult;
import com.megvii.inaidcard.manager.IDCardQualityResult;
import com.megvii.inaidcard.manager.IDCardResult;

import java.lang.reflect.Method;

public class IdCardResultConverter {
    /**
     * cfg must not be null; IdCardDetectBridge.setConfig checks it before calling. Each flag, the
     * region and the API version are copied as read: the highlight flag feeds
     * setEnableQualityCheck and the shadow flag feeds setEnableBackgroundCheck.
     */
    public static DetectionConfig toInternalConfig(IDCardDetectConfig cfg) {
        DetectionConfig internal = new DetectionConfig();
        internal.setEnableQualityCheck(cfg.ismIsIgnoreHighlight());
        internal.setEnableBackgroundCheck(cfg.ismIsIgnoreShadow());
        internal.setRegion(cfg.getRoi());
        internal.setVersion(cfg.getApiVersion());
        return internal;
    }

    /**
     * Returns null only for a null input. Otherwise the error code is always set, and the quality
     * and OCR parts stay unset when missing.
     */
    public static IDCardResult toResult(IdCardRawResult raw) {
        if (raw == null) {
            return null;
        }
        IDCardResult result = new IDCardResult();
        result.setErrorCode(raw.getErrorCode());

        if (raw.getQuality() != null) {
            IDCardQualityResult quality = new IDCardQualityResult();
            IdCardQualityData qualityData = raw.getQuality();
            quality.setLeftTopDefinition(qualityData.getLeftTopDefinition());
            quality.setRightTopDefinition(qualityData.getRightTopDefinition());
            quality.setRightBottomDefinition(qualityData.getRightBottomDefinition());
            quality.setLeftBottomDefinition(qualityData.getLeftBottomDefinition());
            // The OCR payload array is handed over as is, while the card images below go through
            // copyBytes.
            quality.setOcrData(qualityData.getOcrData());
            result.setIdCardQualityResult(quality);
        }

        if (raw.getOcrData() != null) {
            IDCardOcrResult ocr = new IDCardOcrResult();
            IdCardOcrData data = raw.getOcrData();

            byte[] idcardImage = data.getIdcardImage();
            if (idcardImage != null) {
                ocr.setIdcardImage(copyBytes(idcardImage));
            }

            byte[] idcardFaceImage = data.getIdcardFaceImage();
            if (idcardFaceImage != null) {
                ocr.setIdcardFaceImage(copyBytes(idcardFaceImage));
            }

            // Each suffix must match a setter name on IDCardOcrResult exactly; for example, "Name"
            // calls setName(AttrStruct). A misspelled suffix leaves that field unset without any
            // error.
            putAttr(ocr, data.getIssuedProvince(), "IssuedProvince");
            putAttr(ocr, data.getIssuedCity(), "IssuedCity");
            putAttr(ocr, data.getIssuedArea(), "IssuedArea");
            putAttr(ocr, data.getName(), "Name");
            putAttr(ocr, data.getBirthPlace(), "BirthPlace");
            putAttr(ocr, data.getBirthday(), "Birthday");
            putAttr(ocr, data.getGender(), "Gender");
            putAttr(ocr, data.getBloodType(), "BloodType");
            putAttr(ocr, data.getAddressArea(), "AddressArea");
            putAttr(ocr, data.getAddressBuilding(), "AddressBuilding");
            putAttr(ocr, data.getAddressQuarters(), "AddressQuarters");
            putAttr(ocr, data.getAddressDistricts(), "AddressDistricts");
            putAttr(ocr, data.getFaith(), "Faith");
            putAttr(ocr, data.getMarriageType(), "MarriageType");
            putAttr(ocr, data.getProfession(), "Profession");
            putAttr(ocr, data.getNationality(), "Nationality");
            putAttr(ocr, data.getValidEnd(), "ValidEnd");
            putAttr(ocr, data.getValidStart(), "ValidStart");

            // The card number takes its own path because it carries a logic value and has a
            // different target type.
            LogicResult idNumber = data.getIdcardNumber();
            if (idNumber != null) {
                ocr.setIdcardNumber(toNumberAttr(idNumber));
            }

            FaceInfoData faceInfo = data.getFaceInfo();
            if (faceInfo != null) {
                ocr.setFaceInfo(toFaceInfo(faceInfo));
            }

            result.setIdCardOcrResult(ocr);
        }
        return result;
    }

    private static void putAttr(IDCardOcrResult ocr, AttributeResult attribute, String setMethodSuffix) {
        if (attribute != null) {
            AttrStruct struct = toAttrStruct(attribute);
            // Calls the IDCardOcrResult setter named "set" + suffix by reflection; failures are ignored.
            try {
                // getMethod finds only public methods, and the parameter type must be exactly
                // AttrStruct for the lookup to match.
                Method method = ocr.getClass().getMethod("set" + setMethodSuffix, AttrStruct.class);
                method.invoke(ocr, struct);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Builds fresh BackgroundColor and HeadPose objects, so the public result shares neither
     * instance with the source; either part is left unset when missing.
     */
    private static FaceInfo toFaceInfo(FaceInfoData src) {
        if (src == null) {
            return null;
        }
        FaceInfo dst = new FaceInfo();
        if (src.getBackgroundColor() != null) {
            BackgroundColor bgDst = new BackgroundColor();
            BackgroundColorData bgSrc = src.getBackgroundColor();
            bgDst.setBlueConfidence(bgSrc.getBlueConfidence());
            bgDst.setBlueThreshold(bgSrc.getBlueThreshold());
            bgDst.setRedConfidence(bgSrc.getRedConfidence());
            bgDst.setRedThreshold(bgSrc.getRedThreshold());
            dst.setBackgroundColor(bgDst);
        }
        if (src.getHeadPose() != null) {
            HeadPose headDst = new HeadPose();
            HeadPose headSrc = src.getHeadPose();
            headDst.setYawAngle(headSrc.getYawAngle());
            headDst.setPitchAngle(headSrc.getPitchAngle());
            headDst.setRollAngle(headSrc.getRollAngle());
            dst.setHeadPose(headDst);
        }
        return dst;
    }

    /**
     * Copies text, confidence and logic; the rect is set only when present, so otherwise the
     * target keeps its default.
     */
    private static IDCardNumberAttrStruct toNumberAttr(LogicResult src) {
        if (src == null) {
            return null;
        }
        IDCardNumberAttrStruct dst = new IDCardNumberAttrStruct();
        dst.setText(src.getText());
        dst.setConfidence(src.getConfidence());
        dst.setLogic(src.getLogic());
        if (src.getRect() != null) {
            dst.setRectF(src.getRect());
        }
        return dst;
    }

    /**
     * Full-length copy: a 3-byte array yields a new 3-byte array with the same contents, and an
     * empty array yields an empty copy.
     */
    private static byte[] copyBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] copy = new byte[data.length];
        System.arraycopy(data, 0, copy, 0, data.length);
        return copy;
    }

    /**
     * Same pattern as toNumberAttr without the logic value: text and confidence are always copied,
     * the rect only when non-null.
     */
    private static AttrStruct toAttrStruct(AttributeResult src) {
        if (src == null) {
            return null;
        }
        AttrStruct dst = new AttrStruct();
        dst.setText(src.getText());
        if (src.getRect() != null) {
            dst.setRectF(src.getRect());
        }
        dst.setConfidence(src.getConfidence());
        return dst;
    }
}
