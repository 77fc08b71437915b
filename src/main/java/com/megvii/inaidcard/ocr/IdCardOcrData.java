/*
 * Mutable holder for one card's recognition output: two image byte arrays, per-field text results,
 * the card number as a LogicResult, and face details. Setters store values as given and getters
 * return the same references. IdCardResultConverter reads every getter to build the public result.
 */
package com.megvii.inaidcard.ocr;

public class IdCardOcrData {
    /**
     * Image bytes are held by reference. The converter copies them before handing them out, so
     * edits to these arrays after conversion do not reach the result.
     */
    private byte[] idcardImage;
    private byte[] idcardFaceImage;

    /**
     * Each AttributeResult field may stay null; the converter skips null fields and leaves the
     * matching public field unset.
     */
    private AttributeResult issuedProvince;
    private AttributeResult issuedCity;
    private AttributeResult issuedArea;

    /**
     * Unlike the other text fields, the card number uses LogicResult, whose logic value the
     * converter carries over along with text, confidence and rect.
     */
    private LogicResult idcardNumber;
    private AttributeResult name;
    private AttributeResult birthPlace;
    private AttributeResult birthday;
    private AttributeResult gender;
    private AttributeResult bloodType;
    private AttributeResult addressArea;
    private AttributeResult addressBuilding;
    private AttributeResult addressQuarters;

    private AttributeResult addressDistricts;
    private AttributeResult faith;
    private AttributeResult marriageType;
    private AttributeResult profession;
    private AttributeResult nationality;
    private AttributeResult validEnd;
    private AttributeResult validStart;
    /**
     * Face details; when present, the converter rebuilds the background color and head pose into a
     * public FaceInfo.
     */
    private FaceInfoData faceInfo;

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getIdcardImage() {
        return this.idcardImage;
    }

    public byte[] getIdcardFaceImage() {
        return this.idcardFaceImage;
    }

    public AttributeResult getIssuedProvince() {
        return this.issuedProvince;
    }

    public AttributeResult getIssuedCity() {
        return this.issuedCity;
    }

    public AttributeResult getIssuedArea() {
        return this.issuedArea;
    }

    /**
     * May be null, in which case the converter leaves the public number unset.
     */
    public LogicResult getIdcardNumber() {
        return this.idcardNumber;
    }

    public AttributeResult getName() {
        return this.name;
    }

    public AttributeResult getBirthPlace() {
        return this.birthPlace;
    }

    public AttributeResult getBirthday() {
        return this.birthday;
    }

    public AttributeResult getGender() {
        return this.gender;
    }

    public AttributeResult getBloodType() {
        return this.bloodType;
    }

    public AttributeResult getAddressArea() {
        return this.addressArea;
    }

    public AttributeResult getAddressBuilding() {
        return this.addressBuilding;
    }

    public AttributeResult getAddressQuarters() {
        return this.addressQuarters;
    }

    public AttributeResult getAddressDistricts() {
        return this.addressDistricts;
    }

    public AttributeResult getFaith() {
        return this.faith;
    }

    public AttributeResult getMarriageType() {
        return this.marriageType;
    }

    public AttributeResult getProfession() {
        return this.profession;
    }

    public AttributeResult getNationality() {
        return this.nationality;
    }

    public AttributeResult getValidEnd() {
        return this.validEnd;
    }

    /**
     * Lists every field except the two image arrays, in declaration order, under the label
     * IDCardOcrResult. AttributeResult and FaceInfoData print through their own toString, and null
     * fields print as "null".
     */
    @Override
    public String toString() {
        return "IDCardOcrResult{issuedProvince=" + this.issuedProvince + ", issuedCity=" + this.issuedCity + ", issuedArea=" + this.issuedArea + ", idcardNumber=" + this.idcardNumber + ", name=" + this.name + ", birthPlace=" + this.birthPlace + ", birthday=" + this.birthday + ", gender=" + this.gender + ", bloodType=" + this.bloodType + ", addressArea=" + this.addressArea + ", addressBuilding=" + this.addressBuilding + ", addressQuarters=" + this.addressQuarters + ", addressDistricts=" + this.addressDistricts + ", faith=" + this.faith + ", marriageType=" + this.marriageType + ", profession=" + this.profession + ", nationality=" + this.nationality + ", validEnd=" + this.validEnd + ", validStart=" + this.validStart + ", faceInfo=" + this.faceInfo + "}";
    }

    public AttributeResult getValidStart() {
        return this.validStart;
    }

    /**
     * The converter reads this after the text fields; null means no FaceInfo is set on the result.
     */
    public FaceInfoData getFaceInfo() {
        return this.faceInfo;
    }

    /**
     * Stores the array reference; no copy is taken and null is accepted.
     */
    public void setIdcardImage(byte[] idcardImage) {
        this.idcardImage = idcardImage;
    }

    /**
     * Same as the card image: stored by reference and copied only at conversion.
     */
    public void setIdcardFaceImage(byte[] idcardFaceImage) {
        this.idcardFaceImage = idcardFaceImage;
    }

    public void setIssuedArea(AttributeResult issuedArea) {
        this.issuedArea = issuedArea;
    }

    /**
     * No setter here validates its input; a null argument clears the field.
     */
    public void setName(AttributeResult name) {
        this.name = name;
    }

    public void setBirthPlace(AttributeResult birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBirthday(AttributeResult birthday) {
        this.birthday = birthday;
    }

    public void setGender(AttributeResult gender) {
        this.gender = gender;
    }

    public void setBloodType(AttributeResult bloodType) {
        this.bloodType = bloodType;
    }

    public void setAddressArea(AttributeResult addressArea) {
        this.addressArea = addressArea;
    }

    public void setAddressBuilding(AttributeResult addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public void setAddressQuarters(AttributeResult addressQuarters) {
        this.addressQuarters = addressQuarters;
    }

    public void setAddressDistricts(AttributeResult addressDistricts) {
        this.addressDistricts = addressDistricts;
    }

    public void setFaith(AttributeResult faith) {
        this.faith = faith;
    }

    public void setMarriageType(AttributeResult marriageType) {
        this.marriageType = marriageType;
    }

    public void setProfession(AttributeResult profession) {
        this.profession = profession;
    }

    public void setNationality(AttributeResult nationality) {
        this.nationality = nationality;
    }

    public void setValidEnd(AttributeResult validEnd) {
        this.validEnd = validEnd;
    }

    public void setValidStart(AttributeResult validStart) {
        this.validStart = validStart;
    }

    /**
     * The province, city and area setters sit apart from the rest but behave the same way.
     */
    public void setIssuedProvince(AttributeResult issuedProvince) {
        this.issuedProvince = issuedProvince;
    }

    public void setIssuedCity(AttributeResult issuedCity) {
        this.issuedCity = issuedCity;
    }

    /**
     * Takes the LogicResult type, matching getIdcardNumber rather than the AttributeResult
     * setters.
     */
    public void setIdcardNumber(LogicResult idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    /**
     * A null value makes the converter skip face conversion.
     */
    public void setFaceInfo(FaceInfoData faceInfo) {
        this.faceInfo = faceInfo;
    }
}
