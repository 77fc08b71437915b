/*
 * Full result of reading one card: an AttrStruct per recognized field, the ID number as
 * IDCardNumberAttrStruct, two image byte arrays and a FaceInfo. Every member starts null and is
 * filled through setters, and getters hand back the stored objects, so changes made by a reader
 * show in the result. toString lists the fields in its own order and leaves out both byte arrays.
 */
package com.megvii.inaidcard.manager;

public class IDCardOcrResult {

    /**
     * Only field typed as IDCardNumberAttrStruct, so getIdcardNumber also exposes getLogic without
     * a cast.
     */
    private IDCardNumberAttrStruct idcardNumber;
    /**
     * Each AttrStruct here stays null until its setter runs, so check it before calling getText or
     * getConfidence.
     */
    private AttrStruct name;
    private AttrStruct birthday;
    private AttrStruct gender;
    private AttrStruct bloodType;
    private AttrStruct faith;
    private AttrStruct nationality;
    private AttrStruct marriageType;
    private AttrStruct profession;
    private AttrStruct birthPlace;
    /**
     * Issuing location is held as three levels, province, city and area, each a separate
     * AttrStruct.
     */
    private AttrStruct issuedProvince;
    private AttrStruct issuedCity;
    private AttrStruct issuedArea;
    /**
     * Address is held as four separate parts; this class builds no combined address string.
     */
    private AttrStruct addressArea;
    private AttrStruct addressBuilding;
    private AttrStruct addressQuarters;
    private AttrStruct addressDistricts;
    /**
     * Validity period as two fields, start and end, each an AttrStruct with its own text and
     * confidence.
     */
    private AttrStruct validStart;
    private AttrStruct validEnd;

    /**
     * Image bytes are stored by reference: the getters return these same arrays, not copies.
     */
    private byte[] idcardFaceImage;
    private byte[] idcardImage;

    /**
     * Null until setFaceInfo is called.
     */
    private FaceInfo faceInfo;

    public AttrStruct getAddressArea() {
        return addressArea;
    }

    public AttrStruct getAddressBuilding() {
        return addressBuilding;
    }

    public AttrStruct getAddressDistricts() {
        return addressDistricts;
    }

    public AttrStruct getAddressQuarters() {
        return addressQuarters;
    }

    public AttrStruct getBirthPlace() {
        return birthPlace;
    }

    public AttrStruct getBirthday() {
        return birthday;
    }

    public AttrStruct getBloodType() {
        return bloodType;
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public AttrStruct getFaith() {
        return faith;
    }

    public AttrStruct getGender() {
        return gender;
    }

    /**
     * Returns the stored array itself, so writing into it changes this result.
     */
    public byte[] getIdcardFaceImage() {
        return idcardFaceImage;
    }

    public byte[] getIdcardImage() {
        return idcardImage;
    }

    public IDCardNumberAttrStruct getIdcardNumber() {
        return idcardNumber;
    }

    public AttrStruct getIssuedArea() {
        return issuedArea;
    }

    public AttrStruct getIssuedCity() {
        return issuedCity;
    }

    public AttrStruct getIssuedProvince() {
        return issuedProvince;
    }

    public AttrStruct getMarriageType() {
        return marriageType;
    }

    public AttrStruct getName() {
        return name;
    }

    public AttrStruct getNationality() {
        return nationality;
    }

    public AttrStruct getProfession() {
        return profession;
    }

    public AttrStruct getValidEnd() {
        return validEnd;
    }

    public AttrStruct getValidStart() {
        return validStart;
    }

    /**
     * Setters store the given reference as is; passing null clears the field.
     */
    public void setAddressArea(AttrStruct addressArea) {
        this.addressArea = addressArea;
    }

    public void setAddressBuilding(AttrStruct addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public void setAddressDistricts(AttrStruct addressDistricts) {
        this.addressDistricts = addressDistricts;
    }

    public void setAddressQuarters(AttrStruct addressQuarters) {
        this.addressQuarters = addressQuarters;
    }

    public void setBirthPlace(AttrStruct birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBirthday(AttrStruct birthday) {
        this.birthday = birthday;
    }

    public void setBloodType(AttrStruct bloodType) {
        this.bloodType = bloodType;
    }

    public void setFaceInfo(FaceInfo faceInfo) {
        this.faceInfo = faceInfo;
    }

    public void setFaith(AttrStruct faith) {
        this.faith = faith;
    }

    public void setGender(AttrStruct gender) {
        this.gender = gender;
    }

    public void setIdcardFaceImage(byte[] idcardFaceImage) {
        this.idcardFaceImage = idcardFaceImage;
    }

    public void setIdcardImage(byte[] idcardImage) {
        this.idcardImage = idcardImage;
    }

    /**
     * Accepts only the subtype, so a plain AttrStruct cannot be stored as the ID number.
     */
    public void setIdcardNumber(IDCardNumberAttrStruct idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    public void setIssuedArea(AttrStruct issuedArea) {
        this.issuedArea = issuedArea;
    }

    public void setIssuedCity(AttrStruct issuedCity) {
        this.issuedCity = issuedCity;
    }

    public void setIssuedProvince(AttrStruct issuedProvince) {
        this.issuedProvince = issuedProvince;
    }

    public void setMarriageType(AttrStruct marriageType) {
        this.marriageType = marriageType;
    }

    public void setName(AttrStruct name) {
        this.name = name;
    }

    public void setNationality(AttrStruct nationality) {
        this.nationality = nationality;
    }

    public void setProfession(AttrStruct profession) {
        this.profession = profession;
    }

    public void setValidEnd(AttrStruct validEnd) {
        this.validEnd = validEnd;
    }

    public void setValidStart(AttrStruct validStart) {
        this.validStart = validStart;
    }


    /**
     * Prints issuing location first and validity last, unlike the declaration order, and skips
     * both byte arrays; each AttrStruct prints through its own toString, so the number field also
     * shows logic.
     */
    @Override
    public String toString() {
        return "IDCardOcrResult{" +
                "issuedProvince=" + issuedProvince +
                ", issuedCity=" + issuedCity +
                ", issuedArea=" + issuedArea +
                ", idcardNumber=" + idcardNumber +
                ", name=" + name +
                ", birthPlace=" + birthPlace +
                ", birthday=" + birthday +
                ", gender=" + gender +
                ", bloodType=" + bloodType +
                ", addressArea=" + addressArea +
                ", addressBuilding=" + addressBuilding +
                ", addressQuarters=" + addressQuarters +
                ", addressDistricts=" + addressDistricts +
                ", faith=" + faith +
                ", marriageType=" + marriageType +
                ", profession=" + profession +
                ", nationality=" + nationality +
                ", validEnd=" + validEnd +
                ", validStart=" + validStart +
                ", faceInfo=" + faceInfo +
                '}';
    }
}
