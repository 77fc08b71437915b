/*
 * Request body for address, household, contact-person and GPS details, plus the installed app
 * list. The transient fields (the marital status code and the chosen province and city labels) are
 * skipped by Java serialization and by Gson's default exclusion. The string fields, such as
 * addressProvince and marryStatus, carry the values that are serialized.
 */
package com.lanvano.easycash.models;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 联系信息模型
 * <p>
 * 包含研发预期字段(tCity，tProvince)和WheatFlour api中的的字段
 * <p>
 */
@NoProguard
public class ContactInfoRequest implements Serializable {

    /**
     * Static fields are never serialized, so transient adds nothing here; 10, 20 and 30 are the
     * codes that tMarryStatus holds.
     */
    public static transient final int MARRIED = 10;
    public static transient final int SINGLE = 20;
    public static transient final int DIVORCED = 30;

    /**
     * {@link ContactInfoRequest#MARRIED}
     * {@link ContactInfoRequest#SINGLE}
     * {@link ContactInfoRequest#DIVORCED}
     */
    public transient int tMarryStatus;

    /**
     * Being transient, these label objects stay out of the serialized form; only the address
     * string fields below are written.
     */
    public transient LabelBean tProvince;
    public transient LabelBean tCity;

    public String addressDetail;
    public String addressCity;
    public String addressProvince;
    public String addressDistrict;
    public String addressVillage;

    public String addressRtOrRw;

    @Deprecated
    public int monthOfResidence;
    @Deprecated
    public int yearOfResidence;
    public String houseType;

    //notice FlourApi 暂时不接收该字段，但收到回复后可以再次进行使用
    public String familySize;

    //婚姻状态
    public String marryStatus;

    //最高学历
    public String education;

    //另一个设备手机号
    public String anotherPhoneNumberForTheDevice;

    public ImmediateContactBean immediateContact;

    public ImmediateContactBean secondImmediateContact;

    public String whatsAppNumber;

    //谷歌地址
    public String gpsAddress;

    public String gpsProvince;

    public String gpsCity;

    public String gpsDistrict;

    public List<AppInfo> appInfoList;

    public String npwp;

    public String email;
}
