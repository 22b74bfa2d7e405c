/*
 * Defines a Thrift record of sixteen numbered fields: fourteen strings, two booleans and a 64-bit
 * time, plus one nested RemindRecord. Callers fill it through chained setters or the generic
 * setFieldValue, and compare, copy or print it. A String or RemindRecord field counts as present
 * when non-null, while isBound, hasReminds and createTime track presence in a shared three-bit
 * vector. read and write pick one of two codecs from the protocol's declared scheme: a tagged one
 * that writes ids and types, or a positional one led by a 16-bit presence mask. Java serialization
 * is routed through the compact protocol.
 */
package com.cyvofen.isleep.clouds.com.cyvofen.channel.familycare.rpc.thrift.family;

import com.cyvofen.isleep.clouds.com.cyvofen.channel.familycare.rpc.thrift.remind.RemindRecord;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class Folk implements TBase<Folk, Folk._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name handed to writeStructBegin by the standard scheme; the tuple scheme never writes
   * it, and some protocols ignore it on the wire.
   */
  private static final TStruct STRUCT_DESC = new TStruct("Folk");

  /**
   * Each descriptor pairs a wire type with the numeric id the standard scheme writes before a
   * value; the id here, the _Fields constant and the matching case in the standard reader must all
   * agree, and peers decode by id, so renumbering breaks exchange with existing readers and
   * writers.
   */
  private static final TField FOLK_ID_FIELD_DESC = new TField("folkId", TType.STRING, (short)1);
  private static final TField BIG_IMAGE_URL_FIELD_DESC = new TField("bigImageURL", TType.STRING, (short)2);
  private static final TField NICKNAME_FIELD_DESC = new TField("nickname", TType.STRING, (short)3);
  private static final TField ACCOUNT_FIELD_DESC = new TField("account", TType.STRING, (short)4);
  private static final TField MOBILE_FIELD_DESC = new TField("mobile", TType.STRING, (short)5);
  private static final TField EMAIL_FIELD_DESC = new TField("email", TType.STRING, (short)6);
  private static final TField DISTRICT_CODE_FIELD_DESC = new TField("districtCode", TType.STRING, (short)7);
  private static final TField DISTRICT_FIELD_DESC = new TField("district", TType.STRING, (short)8);
  /**
   * isBound travels as BOOL; unlike the string fields, the standard writer emits it on every
   * write, even when its isset bit is clear.
   */
  private static final TField IS_BOUND_FIELD_DESC = new TField("isBound", TType.BOOL, (short)9);
  /**
   * STRUCT type tells a reader to hand the bytes to RemindRecord's own read; a reader that sees
   * another type under id 10 skips the value instead.
   */
  private static final TField LAST_RECORD_FIELD_DESC = new TField("lastRecord", TType.STRUCT, (short)10);
  private static final TField HAS_REMINDS_FIELD_DESC = new TField("hasReminds", TType.BOOL, (short)11);
  private static final TField I_AM_CODE_FIELD_DESC = new TField("iAmCode", TType.STRING, (short)12);
  private static final TField TA_IS_CODE_FIELD_DESC = new TField("taIsCode", TType.STRING, (short)13);
  private static final TField CALL_ME_FIELD_DESC = new TField("callMe", TType.STRING, (short)14);
  private static final TField CALL_TA_FIELD_DESC = new TField("callTa", TType.STRING, (short)15);
  /**
   * createTime is a 64-bit integer; like the two booleans it is written by the standard scheme on
   * every call, so a never-set value goes out as 0.
   */
  private static final TField CREATE_TIME_FIELD_DESC = new TField("createTime", TType.I64, (short)16);

  /**
   * Maps a scheme class to the factory that builds its serializer; read and write index it with
   * the protocol's getScheme() result, so only the two classes registered below can be served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Standard scheme: self-describing, field-by-field encoding with id and type tags, used by
    // protocols that do not declare the tuple scheme.
    schemes.put(StandardScheme.class, new FolkStandardSchemeFactory());
    // Tuple scheme: positional encoding chosen for TTupleProtocol; both ends must share this exact
    // field list and order.
    schemes.put(TupleScheme.class, new FolkTupleSchemeFactory());
  }

  /**
   * 小家庭ID
   */
  public String folkId;
  /**
   * 头像图片
   */
  public String bigImageURL;
  /**
   * 昵称
   */
  public String nickname;
  /**
   * 账号
   */
  public String account;
  /**
   * 手机号码
   */
  public String mobile;
  /**
   * 邮箱
   */
  public String email;
  /**
   * 地区代号
   */
  public String districtCode;
  /**
   * 所属城区
   */
  public String district;
  /**
   * true表示绑定，false表示未绑定
   */
  public boolean isBound;
  /**
   * 最近一次记录家人资料信息
   */
  public RemindRecord lastRecord;
  /**
   * 是否有提醒
   */
  public boolean hasReminds;
  /**
   * 我的称谓代码
   */
  public String iAmCode;
  /**
   * 对方的称谓代码
   */
  public String taIsCode;
  /**
   * 对方对我的称呼
   */
  public String callMe;
  /**
   * 我对对方的称呼
   */
  public String callTa;
  /**
   * 创建时间
   */
  public long createTime;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Ids 1 to 16 mirror the field descriptors above; the string is the wire field name that
     * findByName and the metadata use.
     */
    FOLK_ID((short)1, "folkId"),
    BIG_IMAGE_URL((short)2, "bigImageURL"),
    NICKNAME((short)3, "nickname"),
    ACCOUNT((short)4, "account"),
    MOBILE((short)5, "mobile"),
    EMAIL((short)6, "email"),
    DISTRICT_CODE((short)7, "districtCode"),
    DISTRICT((short)8, "district"),
    IS_BOUND((short)9, "isBound"),
    LAST_RECORD((short)10, "lastRecord"),
    HAS_REMINDS((short)11, "hasReminds"),
    I_AM_CODE((short)12, "iAmCode"),
    TA_IS_CODE((short)13, "taIsCode"),
    CALL_ME((short)14, "callMe"),
    CALL_TA((short)15, "callTa"),
    CREATE_TIME((short)16, "createTime");

    /**
     * Name-to-constant index filled once at class load, giving findByName a single hash lookup.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Every constant has a distinct field name, so no put overwrites an earlier entry.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // The explicit switch keeps lookup independent of declaration order; any id outside 1 to 16,
      // such as one added by a newer peer, returns null.
      switch(fieldId) {
        case 1: // FOLK_ID
          return FOLK_ID;
        case 2: // BIG_IMAGE_URL
          return BIG_IMAGE_URL;
        case 3: // NICKNAME
          return NICKNAME;
        case 4: // ACCOUNT
          return ACCOUNT;
        case 5: // MOBILE
          return MOBILE;
        case 6: // EMAIL
          return EMAIL;
        case 7: // DISTRICT_CODE
          return DISTRICT_CODE;
        case 8: // DISTRICT
          return DISTRICT;
        case 9: // IS_BOUND
          return IS_BOUND;
        case 10: // LAST_RECORD
          return LAST_RECORD;
        case 11: // HAS_REMINDS
          return HAS_REMINDS;
        case 12: // I_AM_CODE
          return I_AM_CODE;
        case 13: // TA_IS_CODE
          return TA_IS_CODE;
        case 14: // CALL_ME
          return CALL_ME;
        case 15: // CALL_TA
          return CALL_TA;
        case 16: // CREATE_TIME
          return CREATE_TIME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For callers that treat an unknown id as an error: findByThriftIdOrThrow(17) throws
      // IllegalArgumentException with the message "Field 17 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Matching is exact and case-sensitive against wire names, so "folkId" finds FOLK_ID while
      // "FolkId" or "FOLK_ID" returns null.
      return byName.get(name);
    }

    /**
     * Fixed at construction and exposed through TFieldIdEnum, so generic Thrift code can map
     * constants to ids and names.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __ISBOUND_ISSET_ID = 0;
  /**
   * Only the three primitive fields need a bit, because a primitive has no null to mark absence:
   * index 0 is isBound, 1 hasReminds, 2 createTime.
   */
  private static final int __HASREMINDS_ISSET_ID = 1;
  private static final int __CREATETIME_ISSET_ID = 2;
  /**
   * Read and written by the primitive setters and unsetters, the copy constructor, compareTo and
   * the tuple writer; equals, getFieldValue and the standard writer ignore it.
   */
  private BitSet __isset_bit_vector = new BitSet(3);

  /**
   * Public, read-only description of each field keyed by _Fields, for code that inspects structs
   * reflectively.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in field-id order and indexes them by the constant's ordinal.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // DEFAULT requirement is neither required nor optional, which is why validate has nothing to
    // check and a field missing on read is accepted.
    tmpMap.put(_Fields.FOLK_ID, new FieldMetaData("folkId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BIG_IMAGE_URL, new FieldMetaData("bigImageURL", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.NICKNAME, new FieldMetaData("nickname", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ACCOUNT, new FieldMetaData("account", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MOBILE, new FieldMetaData("mobile", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.EMAIL, new FieldMetaData("email", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DISTRICT_CODE, new FieldMetaData("districtCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DISTRICT, new FieldMetaData("district", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.IS_BOUND, new FieldMetaData("isBound", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BOOL)));
    // StructMetaData links this field to RemindRecord so reflective code can descend into the
    // nested type's own metadata.
    tmpMap.put(_Fields.LAST_RECORD, new FieldMetaData("lastRecord", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, RemindRecord.class)));
    tmpMap.put(_Fields.HAS_REMINDS, new FieldMetaData("hasReminds", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BOOL)));
    tmpMap.put(_Fields.I_AM_CODE, new FieldMetaData("iAmCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TA_IS_CODE, new FieldMetaData("taIsCode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CALL_ME, new FieldMetaData("callMe", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CALL_TA, new FieldMetaData("callTa", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CREATE_TIME, new FieldMetaData("createTime", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    // Wrapped unmodifiable so callers sharing the public map cannot change it.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's per-class registry, where lookups by struct class will find
    // it.
    FieldMetaData.addStructMetaDataMap(Folk.class, metaDataMap);
  }

  /**
   * Leaves every reference null, both booleans false and createTime 0, with all three isset bits
   * clear, so no field counts as set.
   */
  public Folk() {
  }

  public Folk(
    String folkId,
    String bigImageURL,
    String nickname,
    String account,
    String mobile,
    String email,
    String districtCode,
    String district,
    boolean isBound,
    RemindRecord lastRecord,
    boolean hasReminds,
    String iAmCode,
    String taIsCode,
    String callMe,
    String callTa,
    long createTime)
  {
    // Runs the no-argument constructor first; the bit vector itself comes from the field
    // initializer.
    this();
    this.folkId = folkId;
    this.bigImageURL = bigImageURL;
    this.nickname = nickname;
    this.account = account;
    this.mobile = mobile;
    this.email = email;
    this.districtCode = districtCode;
    this.district = district;
    this.isBound = isBound;
    // Primitives are marked set even when the argument is false or 0, so an instance built here
    // reports all three as present in isSet, compareTo and the tuple writer; String or record
    // arguments passed as null stay unset.
    setIsBoundIsSet(true);
    this.lastRecord = lastRecord;
    this.hasReminds = hasReminds;
    setHasRemindsIsSet(true);
    this.iAmCode = iAmCode;
    this.taIsCode = taIsCode;
    this.callMe = callMe;
    this.callTa = callTa;
    this.createTime = createTime;
    setCreateTimeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Folk(Folk other) {
    // The bit vector is cleared then OR-ed with the source's bits, copying the isset state of the
    // three primitives without sharing the BitSet object.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    if (other.isSetFolkId()) {
      // Strings are immutable, so sharing the reference is enough; a null source field is skipped
      // and stays null here.
      this.folkId = other.folkId;
    }
    if (other.isSetBigImageURL()) {
      this.bigImageURL = other.bigImageURL;
    }
    if (other.isSetNickname()) {
      this.nickname = other.nickname;
    }
    if (other.isSetAccount()) {
      this.account = other.account;
    }
    if (other.isSetMobile()) {
      this.mobile = other.mobile;
    }
    if (other.isSetEmail()) {
      this.email = other.email;
    }
    if (other.isSetDistrictCode()) {
      this.districtCode = other.districtCode;
    }
    if (other.isSetDistrict()) {
      this.district = other.district;
    }
    // Primitives are copied unconditionally; their set or unset state already came across with the
    // bit vector.
    this.isBound = other.isBound;
    if (other.isSetLastRecord()) {
      // Builds a new RemindRecord from the source's through its copy constructor instead of
      // sharing the reference.
      this.lastRecord = new RemindRecord(other.lastRecord);
    }
    this.hasReminds = other.hasReminds;
    if (other.isSetIAmCode()) {
      this.iAmCode = other.iAmCode;
    }
    if (other.isSetTaIsCode()) {
      this.taIsCode = other.taIsCode;
    }
    if (other.isSetCallMe()) {
      this.callMe = other.callMe;
    }
    if (other.isSetCallTa()) {
      this.callTa = other.callTa;
    }
    this.createTime = other.createTime;
  }

  /**
   * Meets TBase's copy contract by delegating to the copy constructor.
   */
  public Folk deepCopy() {
    return new Folk(this);
  }

  @Override
  public void clear() {
    this.folkId = null;
    this.bigImageURL = null;
    this.nickname = null;
    this.account = null;
    this.mobile = null;
    this.email = null;
    this.districtCode = null;
    this.district = null;
    // Clearing the bit and zeroing the value together leaves the primitive indistinguishable from
    // one that was never set.
    setIsBoundIsSet(false);
    this.isBound = false;
    this.lastRecord = null;
    setHasRemindsIsSet(false);
    this.hasReminds = false;
    this.iAmCode = null;
    this.taIsCode = null;
    this.callMe = null;
    this.callTa = null;
    setCreateTimeIsSet(false);
    this.createTime = 0;
  }

  /**
   * 小家庭ID
   */
  public String getFolkId() {
    return this.folkId;
  }

  /**
   * 小家庭ID
   */
  public Folk setFolkId(String folkId) {
    // Returns this so calls chain, as in new Folk().setFolkId(id).setNickname(name); passing null
    // leaves the field unset.
    this.folkId = folkId;
    return this;
  }

  /**
   * Unsetting a reference field only nulls it, since isSetFolkId is derived from that null check.
   */
  public void unsetFolkId() {
    this.folkId = null;
  }

  /** Returns true if field folkId is set (has been assigned a value) and false otherwise */
  public boolean isSetFolkId() {
    return this.folkId != null;
  }

  /**
   * Only false has an effect, nulling the field; true changes nothing, because a reference counts
   * as set exactly when it holds a value, so the readers' setXxxIsSet(true) calls after assigning
   * are no-ops.
   */
  public void setFolkIdIsSet(boolean value) {
    if (!value) {
      this.folkId = null;
    }
  }

  /**
   * 头像图片
   */
  public String getBigImageURL() {
    return this.bigImageURL;
  }

  /**
   * 头像图片
   */
  public Folk setBigImageURL(String bigImageURL) {
    // Chainable like setFolkId; a null argument leaves bigImageURL unset, so both writers omit it.
    this.bigImageURL = bigImageURL;
    return this;
  }

  public void unsetBigImageURL() {
    this.bigImageURL = null;
  }

  /** Returns true if field bigImageURL is set (has been assigned a value) and false otherwise */
  public boolean isSetBigImageURL() {
    // Presence is the null check alone; an empty string still counts as set and is written.
    return this.bigImageURL != null;
  }

  /**
   * Passing true does nothing; only false clears the field.
   */
  public void setBigImageURLIsSet(boolean value) {
    if (!value) {
      this.bigImageURL = null;
    }
  }

  /**
   * 昵称
   */
  public String getNickname() {
    return this.nickname;
  }

  /**
   * 昵称
   */
  public Folk setNickname(String nickname) {
    // Chainable; null leaves nickname unset and both writers leave it out.
    this.nickname = nickname;
    return this;
  }

  public void unsetNickname() {
    this.nickname = null;
  }

  /** Returns true if field nickname is set (has been assigned a value) and false otherwise */
  public boolean isSetNickname() {
    return this.nickname != null;
  }

  /**
   * Only false acts, by nulling nickname.
   */
  public void setNicknameIsSet(boolean value) {
    if (!value) {
      this.nickname = null;
    }
  }

  /**
   * 账号
   */
  public String getAccount() {
    return this.account;
  }

  /**
   * 账号
   */
  public Folk setAccount(String account) {
    // Chainable; null leaves account unset.
    this.account = account;
    return this;
  }

  public void unsetAccount() {
    this.account = null;
  }

  /** Returns true if field account is set (has been assigned a value) and false otherwise */
  public boolean isSetAccount() {
    return this.account != null;
  }

  /**
   * Only false acts, by nulling account.
   */
  public void setAccountIsSet(boolean value) {
    if (!value) {
      this.account = null;
    }
  }

  /**
   * 手机号码
   */
  public String getMobile() {
    return this.mobile;
  }

  /**
   * 手机号码
   */
  public Folk setMobile(String mobile) {
    // Chainable; null leaves mobile unset.
    this.mobile = mobile;
    return this;
  }

  public void unsetMobile() {
    this.mobile = null;
  }

  /** Returns true if field mobile is set (has been assigned a value) and false otherwise */
  public boolean isSetMobile() {
    return this.mobile != null;
  }

  /**
   * Only false acts, by nulling mobile.
   */
  public void setMobileIsSet(boolean value) {
    if (!value) {
      this.mobile = null;
    }
  }

  /**
   * 邮箱
   */
  public String getEmail() {
    return this.email;
  }

  /**
   * 邮箱
   */
  public Folk setEmail(String email) {
    // Chainable; null leaves email unset.
    this.email = email;
    return this;
  }

  public void unsetEmail() {
    this.email = null;
  }

  /** Returns true if field email is set (has been assigned a value) and false otherwise */
  public boolean isSetEmail() {
    return this.email != null;
  }

  /**
   * Only false acts, by nulling email.
   */
  public void setEmailIsSet(boolean value) {
    if (!value) {
      this.email = null;
    }
  }

  /**
   * 地区代号
   */
  public String getDistrictCode() {
    return this.districtCode;
  }

  /**
   * 地区代号
   */
  public Folk setDistrictCode(String districtCode) {
    // Chainable; null leaves districtCode unset.
    this.districtCode = districtCode;
    return this;
  }

  public void unsetDistrictCode() {
    this.districtCode = null;
  }

  /** Returns true if field districtCode is set (has been assigned a value) and false otherwise */
  public boolean isSetDistrictCode() {
    return this.districtCode != null;
  }

  /**
   * Only false acts, by nulling districtCode.
   */
  public void setDistrictCodeIsSet(boolean value) {
    if (!value) {
      this.districtCode = null;
    }
  }

  /**
   * 所属城区
   */
  public String getDistrict() {
    return this.district;
  }

  /**
   * 所属城区
   */
  public Folk setDistrict(String district) {
    // Chainable; null leaves district unset.
    this.district = district;
    return this;
  }

  public void unsetDistrict() {
    this.district = null;
  }

  /** Returns true if field district is set (has been assigned a value) and false otherwise */
  public boolean isSetDistrict() {
    return this.district != null;
  }

  /**
   * Only false acts, by nulling district.
   */
  public void setDistrictIsSet(boolean value) {
    if (!value) {
      this.district = null;
    }
  }

  /**
   * true表示绑定，false表示未绑定
   */
  public boolean isIsBound() {
    return this.isBound;
  }

  /**
   * true表示绑定，false表示未绑定
   */
  public Folk setIsBound(boolean isBound) {
    this.isBound = isBound;
    // The value alone cannot record presence, so the isset bit is raised as well;
    // setIsBound(false) therefore still counts as set.
    setIsBoundIsSet(true);
    return this;
  }

  public void unsetIsBound() {
    // Clears only the isset bit; the stored boolean keeps its last value, which getFieldValue,
    // equals, toString and the standard writer still use.
    __isset_bit_vector.clear(__ISBOUND_ISSET_ID);
  }

  /** Returns true if field isBound is set (has been assigned a value) and false otherwise */
  public boolean isSetIsBound() {
    // Reports the bit, not the value: false here can sit beside isBound being true after
    // unsetIsBound.
    return __isset_bit_vector.get(__ISBOUND_ISSET_ID);
  }

  public void setIsBoundIsSet(boolean value) {
    // Sets or clears the bit without touching isBound.
    __isset_bit_vector.set(__ISBOUND_ISSET_ID, value);
  }

  /**
   * 最近一次记录家人资料信息
   */
  public RemindRecord getLastRecord() {
    return this.lastRecord;
  }

  /**
   * 最近一次记录家人资料信息
   */
  public Folk setLastRecord(RemindRecord lastRecord) {
    // Stores the caller's reference as is, so later changes made through that reference show up in
    // this Folk; deepCopy is the way to detach one.
    this.lastRecord = lastRecord;
    return this;
  }

  public void unsetLastRecord() {
    this.lastRecord = null;
  }

  /** Returns true if field lastRecord is set (has been assigned a value) and false otherwise */
  public boolean isSetLastRecord() {
    // Set exactly when a record object is held, regardless of what that record contains.
    return this.lastRecord != null;
  }

  /**
   * Only false acts, by dropping the nested record.
   */
  public void setLastRecordIsSet(boolean value) {
    if (!value) {
      this.lastRecord = null;
    }
  }

  /**
   * 是否有提醒
   */
  public boolean isHasReminds() {
    return this.hasReminds;
  }

  /**
   * 是否有提醒
   */
  public Folk setHasReminds(boolean hasReminds) {
    this.hasReminds = hasReminds;
    // Raises the isset bit because false is also a real value; setHasReminds(false) counts as set.
    setHasRemindsIsSet(true);
    return this;
  }

  public void unsetHasReminds() {
    // Clears only the bit; hasReminds keeps its last value and is still written by the standard
    // scheme.
    __isset_bit_vector.clear(__HASREMINDS_ISSET_ID);
  }

  /** Returns true if field hasReminds is set (has been assigned a value) and false otherwise */
  public boolean isSetHasReminds() {
    // Reads the bit at index 1, independent of the stored boolean.
    return __isset_bit_vector.get(__HASREMINDS_ISSET_ID);
  }

  public void setHasRemindsIsSet(boolean value) {
    __isset_bit_vector.set(__HASREMINDS_ISSET_ID, value);
  }

  /**
   * 我的称谓代码
   */
  public String getIAmCode() {
    return this.iAmCode;
  }

  /**
   * 我的称谓代码
   */
  public Folk setIAmCode(String iAmCode) {
    // Chainable; null leaves iAmCode unset.
    this.iAmCode = iAmCode;
    return this;
  }

  public void unsetIAmCode() {
    this.iAmCode = null;
  }

  /** Returns true if field iAmCode is set (has been assigned a value) and false otherwise */
  public boolean isSetIAmCode() {
    return this.iAmCode != null;
  }

  /**
   * Only false acts, by nulling iAmCode.
   */
  public void setIAmCodeIsSet(boolean value) {
    if (!value) {
      this.iAmCode = null;
    }
  }

  /**
   * 对方的称谓代码
   */
  public String getTaIsCode() {
    return this.taIsCode;
  }

  /**
   * 对方的称谓代码
   */
  public Folk setTaIsCode(String taIsCode) {
    // Chainable; null leaves taIsCode unset.
    this.taIsCode = taIsCode;
    return this;
  }

  public void unsetTaIsCode() {
    this.taIsCode = null;
  }

  /** Returns true if field taIsCode is set (has been assigned a value) and false otherwise */
  public boolean isSetTaIsCode() {
    return this.taIsCode != null;
  }

  /**
   * Only false acts, by nulling taIsCode.
   */
  public void setTaIsCodeIsSet(boolean value) {
    if (!value) {
      this.taIsCode = null;
    }
  }

  /**
   * 对方对我的称呼
   */
  public String getCallMe() {
    return this.callMe;
  }

  /**
   * 对方对我的称呼
   */
  public Folk setCallMe(String callMe) {
    // Chainable; null leaves callMe unset.
    this.callMe = callMe;
    return this;
  }

  public void unsetCallMe() {
    this.callMe = null;
  }

  /** Returns true if field callMe is set (has been assigned a value) and false otherwise */
  public boolean isSetCallMe() {
    return this.callMe != null;
  }

  /**
   * Only false acts, by nulling callMe.
   */
  public void setCallMeIsSet(boolean value) {
    if (!value) {
      this.callMe = null;
    }
  }

  /**
   * 我对对方的称呼
   */
  public String getCallTa() {
    return this.callTa;
  }

  /**
   * 我对对方的称呼
   */
  public Folk setCallTa(String callTa) {
    // Chainable; null leaves callTa unset.
    this.callTa = callTa;
    return this;
  }

  public void unsetCallTa() {
    this.callTa = null;
  }

  /** Returns true if field callTa is set (has been assigned a value) and false otherwise */
  public boolean isSetCallTa() {
    return this.callTa != null;
  }

  /**
   * Only false acts, by nulling callTa.
   */
  public void setCallTaIsSet(boolean value) {
    if (!value) {
      this.callTa = null;
    }
  }

  /**
   * 创建时间
   */
  public long getCreateTime() {
    return this.createTime;
  }

  /**
   * 创建时间
   */
  public Folk setCreateTime(long createTime) {
    this.createTime = createTime;
    // Raises the isset bit, so setCreateTime(0) still counts as set and is sent by the tuple
    // writer.
    setCreateTimeIsSet(true);
    return this;
  }

  public void unsetCreateTime() {
    // Clears only the bit; the long keeps its value, so the standard writer still sends it.
    __isset_bit_vector.clear(__CREATETIME_ISSET_ID);
  }

  /** Returns true if field createTime is set (has been assigned a value) and false otherwise */
  public boolean isSetCreateTime() {
    // Reads the bit at index 2, independent of the stored long.
    return __isset_bit_vector.get(__CREATETIME_ISSET_ID);
  }

  public void setCreateTimeIsSet(boolean value) {
    __isset_bit_vector.set(__CREATETIME_ISSET_ID, value);
  }

  /**
   * Generic setter for reflective callers: null routes to the field's unset method and any other
   * value is cast to the field's Java type, so a wrong type throws ClassCastException; passing
   * Integer 5 for CREATE_TIME fails because the cast needs a Long.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case FOLK_ID:
      if (value == null) {
        unsetFolkId();
      } else {
        setFolkId((String)value);
      }
      break;

    case BIG_IMAGE_URL:
      if (value == null) {
        unsetBigImageURL();
      } else {
        setBigImageURL((String)value);
      }
      break;

    case NICKNAME:
      if (value == null) {
        unsetNickname();
      } else {
        setNickname((String)value);
      }
      break;

    case ACCOUNT:
      if (value == null) {
        unsetAccount();
      } else {
        setAccount((String)value);
      }
      break;

    case MOBILE:
      if (value == null) {
        unsetMobile();
      } else {
        setMobile((String)value);
      }
      break;

    case EMAIL:
      if (value == null) {
        unsetEmail();
      } else {
        setEmail((String)value);
      }
      break;

    case DISTRICT_CODE:
      if (value == null) {
        unsetDistrictCode();
      } else {
        setDistrictCode((String)value);
      }
      break;

    case DISTRICT:
      if (value == null) {
        unsetDistrict();
      } else {
        setDistrict((String)value);
      }
      break;

    case IS_BOUND:
      if (value == null) {
        unsetIsBound();
      } else {
        // Unboxes and goes through setIsBound, so the isset bit is raised as with a direct call.
        setIsBound((Boolean)value);
      }
      break;

    case LAST_RECORD:
      if (value == null) {
        unsetLastRecord();
      } else {
        // Stores the given record reference without copying it.
        setLastRecord((RemindRecord)value);
      }
      break;

    case HAS_REMINDS:
      if (value == null) {
        unsetHasReminds();
      } else {
        setHasReminds((Boolean)value);
      }
      break;

    case I_AM_CODE:
      if (value == null) {
        unsetIAmCode();
      } else {
        setIAmCode((String)value);
      }
      break;

    case TA_IS_CODE:
      if (value == null) {
        unsetTaIsCode();
      } else {
        setTaIsCode((String)value);
      }
      break;

    case CALL_ME:
      if (value == null) {
        unsetCallMe();
      } else {
        setCallMe((String)value);
      }
      break;

    case CALL_TA:
      if (value == null) {
        unsetCallTa();
      } else {
        setCallTa((String)value);
      }
      break;

    case CREATE_TIME:
      if (value == null) {
        unsetCreateTime();
      } else {
        // Only a Long is accepted here; other numeric wrappers fail the cast.
        setCreateTime((Long)value);
      }
      break;

    }
  }

  /**
   * Returns each field's current value, boxing the three primitives, without consulting isset:
   * after unsetCreateTime it still returns the stored long. A null field makes the switch throw
   * NullPointerException.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case FOLK_ID:
      return getFolkId();

    case BIG_IMAGE_URL:
      return getBigImageURL();

    case NICKNAME:
      return getNickname();

    case ACCOUNT:
      return getAccount();

    case MOBILE:
      return getMobile();

    case EMAIL:
      return getEmail();

    case DISTRICT_CODE:
      return getDistrictCode();

    case DISTRICT:
      return getDistrict();

    case IS_BOUND:
      // Boxed so the single Object return type can carry the boolean.
      return Boolean.valueOf(isIsBound());

    case LAST_RECORD:
      return getLastRecord();

    case HAS_REMINDS:
      return Boolean.valueOf(isHasReminds());

    case I_AM_CODE:
      return getIAmCode();

    case TA_IS_CODE:
      return getTaIsCode();

    case CALL_ME:
      return getCallMe();

    case CALL_TA:
      return getCallTa();

    case CREATE_TIME:
      // Boxed to Long; setFieldValue expects the same wrapper back.
      return Long.valueOf(getCreateTime());

    }
    // Reached only if a _Fields constant had no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly with IllegalArgumentException instead of failing inside
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // References report set when non-null; the three primitives report their isset bit.
    switch (field) {
    case FOLK_ID:
      return isSetFolkId();
    case BIG_IMAGE_URL:
      return isSetBigImageURL();
    case NICKNAME:
      return isSetNickname();
    case ACCOUNT:
      return isSetAccount();
    case MOBILE:
      return isSetMobile();
    case EMAIL:
      return isSetEmail();
    case DISTRICT_CODE:
      return isSetDistrictCode();
    case DISTRICT:
      return isSetDistrict();
    case IS_BOUND:
      return isSetIsBound();
    case LAST_RECORD:
      return isSetLastRecord();
    case HAS_REMINDS:
      return isSetHasReminds();
    case I_AM_CODE:
      return isSetIAmCode();
    case TA_IS_CODE:
      return isSetTaIsCode();
    case CALL_ME:
      return isSetCallMe();
    case CALL_TA:
      return isSetCallTa();
    case CREATE_TIME:
      return isSetCreateTime();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Null and non-Folk arguments are unequal; Folk arguments go to the typed overload.
    if (that == null)
      return false;
    if (that instanceof Folk)
      return this.equals((Folk)that);
    return false;
  }

  public boolean equals(Folk that) {
    if (that == null)
      return false;

    // For each reference field, both absent counts as a match, exactly one present means unequal,
    // and both present compare with equals. The true && prefix is constant and does not change the
    // result.
    boolean this_present_folkId = true && this.isSetFolkId();
    boolean that_present_folkId = true && that.isSetFolkId();
    if (this_present_folkId || that_present_folkId) {
      if (!(this_present_folkId && that_present_folkId))
        return false;
      // Both sides are non-null here, so String.equals cannot be called on null.
      if (!this.folkId.equals(that.folkId))
        return false;
    }

    boolean this_present_bigImageURL = true && this.isSetBigImageURL();
    boolean that_present_bigImageURL = true && that.isSetBigImageURL();
    if (this_present_bigImageURL || that_present_bigImageURL) {
      if (!(this_present_bigImageURL && that_present_bigImageURL))
        return false;
      if (!this.bigImageURL.equals(that.bigImageURL))
        return false;
    }

    boolean this_present_nickname = true && this.isSetNickname();
    boolean that_present_nickname = true && that.isSetNickname();
    if (this_present_nickname || that_present_nickname) {
      if (!(this_present_nickname && that_present_nickname))
        return false;
      if (!this.nickname.equals(that.nickname))
        return false;
    }

    boolean this_present_account = true && this.isSetAccount();
    boolean that_present_account = true && that.isSetAccount();
    if (this_present_account || that_present_account) {
      if (!(this_present_account && that_present_account))
        return false;
      if (!this.account.equals(that.account))
        return false;
    }

    boolean this_present_mobile = true && this.isSetMobile();
    boolean that_present_mobile = true && that.isSetMobile();
    if (this_present_mobile || that_present_mobile) {
      if (!(this_present_mobile && that_present_mobile))
        return false;
      if (!this.mobile.equals(that.mobile))
        return false;
    }

    boolean this_present_email = true && this.isSetEmail();
    boolean that_present_email = true && that.isSetEmail();
    if (this_present_email || that_present_email) {
      if (!(this_present_email && that_present_email))
        return false;
      if (!this.email.equals(that.email))
        return false;
    }

    boolean this_present_districtCode = true && this.isSetDistrictCode();
    boolean that_present_districtCode = true && that.isSetDistrictCode();
    if (this_present_districtCode || that_present_districtCode) {
      if (!(this_present_districtCode && that_present_districtCode))
        return false;
      if (!this.districtCode.equals(that.districtCode))
        return false;
    }

    boolean this_present_district = true && this.isSetDistrict();
    boolean that_present_district = true && that.isSetDistrict();
    if (this_present_district || that_present_district) {
      if (!(this_present_district && that_present_district))
        return false;
      if (!this.district.equals(that.district))
        return false;
    }

    // Primitive presence is fixed to true, so the booleans and createTime compare by value and
    // their isset bits are ignored: a Folk whose isBound was never set equals one where
    // setIsBound(false) was called.
    boolean this_present_isBound = true;
    boolean that_present_isBound = true;
    if (this_present_isBound || that_present_isBound) {
      if (!(this_present_isBound && that_present_isBound))
        return false;
      if (this.isBound != that.isBound)
        return false;
    }

    boolean this_present_lastRecord = true && this.isSetLastRecord();
    boolean that_present_lastRecord = true && that.isSetLastRecord();
    if (this_present_lastRecord || that_present_lastRecord) {
      if (!(this_present_lastRecord && that_present_lastRecord))
        return false;
      // Both records are non-null here, so RemindRecord's equals decides.
      if (!this.lastRecord.equals(that.lastRecord))
        return false;
    }

    boolean this_present_hasReminds = true;
    boolean that_present_hasReminds = true;
    if (this_present_hasReminds || that_present_hasReminds) {
      if (!(this_present_hasReminds && that_present_hasReminds))
        return false;
      if (this.hasReminds != that.hasReminds)
        return false;
    }

    boolean this_present_iAmCode = true && this.isSetIAmCode();
    boolean that_present_iAmCode = true && that.isSetIAmCode();
    if (this_present_iAmCode || that_present_iAmCode) {
      if (!(this_present_iAmCode && that_present_iAmCode))
        return false;
      if (!this.iAmCode.equals(that.iAmCode))
        return false;
    }

    boolean this_present_taIsCode = true && this.isSetTaIsCode();
    boolean that_present_taIsCode = true && that.isSetTaIsCode();
    if (this_present_taIsCode || that_present_taIsCode) {
      if (!(this_present_taIsCode && that_present_taIsCode))
        return false;
      if (!this.taIsCode.equals(that.taIsCode))
        return false;
    }

    boolean this_present_callMe = true && this.isSetCallMe();
    boolean that_present_callMe = true && that.isSetCallMe();
    if (this_present_callMe || that_present_callMe) {
      if (!(this_present_callMe && that_present_callMe))
        return false;
      if (!this.callMe.equals(that.callMe))
        return false;
    }

    boolean this_present_callTa = true && this.isSetCallTa();
    boolean that_present_callTa = true && that.isSetCallTa();
    if (this_present_callTa || that_present_callTa) {
      if (!(this_present_callTa && that_present_callTa))
        return false;
      if (!this.callTa.equals(that.callTa))
        return false;
    }

    // createTime likewise compares by value alone; two instances holding 0 match whether or not
    // either set it.
    boolean this_present_createTime = true;
    boolean that_present_createTime = true;
    if (this_present_createTime || that_present_createTime) {
      if (!(this_present_createTime && that_present_createTime))
        return false;
      if (this.createTime != that.createTime)
        return false;
    }

    // All sixteen fields matched.
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order: an unset value sorts before a set one because false
   * compares below true, and the first differing field decides. If this has folkId null and other
   * has "a", the result is negative without looking further.
   */
  public int compareTo(Folk other) {
    // Objects of different runtime classes are ordered by class name; a null other throws
    // NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    Folk typedOther = (Folk)other;

    lastComparison = Boolean.valueOf(isSetFolkId()).compareTo(typedOther.isSetFolkId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFolkId()) {
      // Reached only when both sides are set, since a presence mismatch already returned; strings
      // compare lexicographically.
      lastComparison = TBaseHelper.compareTo(this.folkId, typedOther.folkId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBigImageURL()).compareTo(typedOther.isSetBigImageURL());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBigImageURL()) {
      lastComparison = TBaseHelper.compareTo(this.bigImageURL, typedOther.bigImageURL);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNickname()).compareTo(typedOther.isSetNickname());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNickname()) {
      lastComparison = TBaseHelper.compareTo(this.nickname, typedOther.nickname);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAccount()).compareTo(typedOther.isSetAccount());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccount()) {
      lastComparison = TBaseHelper.compareTo(this.account, typedOther.account);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMobile()).compareTo(typedOther.isSetMobile());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMobile()) {
      lastComparison = TBaseHelper.compareTo(this.mobile, typedOther.mobile);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmail()).compareTo(typedOther.isSetEmail());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmail()) {
      lastComparison = TBaseHelper.compareTo(this.email, typedOther.email);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDistrictCode()).compareTo(typedOther.isSetDistrictCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDistrictCode()) {
      lastComparison = TBaseHelper.compareTo(this.districtCode, typedOther.districtCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDistrict()).compareTo(typedOther.isSetDistrict());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDistrict()) {
      lastComparison = TBaseHelper.compareTo(this.district, typedOther.district);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here primitives use their isset bits, unlike equals: an unset isBound sorts before a set one
    // even when both hold false, and values are compared only when both are set.
    lastComparison = Boolean.valueOf(isSetIsBound()).compareTo(typedOther.isSetIsBound());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsBound()) {
      lastComparison = TBaseHelper.compareTo(this.isBound, typedOther.isBound);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLastRecord()).compareTo(typedOther.isSetLastRecord());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastRecord()) {
      // Compared through TBaseHelper's Comparable overload, so the order comes from RemindRecord's
      // own compareTo.
      lastComparison = TBaseHelper.compareTo(this.lastRecord, typedOther.lastRecord);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHasReminds()).compareTo(typedOther.isSetHasReminds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHasReminds()) {
      lastComparison = TBaseHelper.compareTo(this.hasReminds, typedOther.hasReminds);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIAmCode()).compareTo(typedOther.isSetIAmCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIAmCode()) {
      lastComparison = TBaseHelper.compareTo(this.iAmCode, typedOther.iAmCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTaIsCode()).compareTo(typedOther.isSetTaIsCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTaIsCode()) {
      lastComparison = TBaseHelper.compareTo(this.taIsCode, typedOther.taIsCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallMe()).compareTo(typedOther.isSetCallMe());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallMe()) {
      lastComparison = TBaseHelper.compareTo(this.callMe, typedOther.callMe);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCallTa()).compareTo(typedOther.isSetCallTa());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCallTa()) {
      lastComparison = TBaseHelper.compareTo(this.callTa, typedOther.callTa);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreateTime()).compareTo(typedOther.isSetCreateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreateTime()) {
      // Longs compare numerically, so the smaller createTime sorts first.
      lastComparison = TBaseHelper.compareTo(this.createTime, typedOther.createTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field matched in presence and value.
    return 0;
  }

  /**
   * Returns null for an unknown id, exactly as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Dispatches on the scheme the protocol declares, TTupleProtocol giving the tuple scheme and
    // other protocols the standard one; a fresh scheme object is built per call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same dispatch as read, so a value written and read through the same protocol type
    // round-trips with matching codecs.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists every field in id order, unset ones included: null references print as null and
    // primitives print their stored value regardless of isset.
    StringBuilder sb = new StringBuilder("Folk(");
    boolean first = true;

    sb.append("folkId:");
    if (this.folkId == null) {
      sb.append("null");
    } else {
      sb.append(this.folkId);
    }
    // first is false from here on, so each later field is preceded by a comma and space, giving
    // text like Folk(folkId:null, bigImageURL:null, ...).
    first = false;
    if (!first) sb.append(", ");
    sb.append("bigImageURL:");
    if (this.bigImageURL == null) {
      sb.append("null");
    } else {
      sb.append(this.bigImageURL);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("nickname:");
    if (this.nickname == null) {
      sb.append("null");
    } else {
      sb.append(this.nickname);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("account:");
    if (this.account == null) {
      sb.append("null");
    } else {
      sb.append(this.account);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("mobile:");
    if (this.mobile == null) {
      sb.append("null");
    } else {
      sb.append(this.mobile);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("email:");
    if (this.email == null) {
      sb.append("null");
    } else {
      sb.append(this.email);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("districtCode:");
    if (this.districtCode == null) {
      sb.append("null");
    } else {
      sb.append(this.districtCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("district:");
    if (this.district == null) {
      sb.append("null");
    } else {
      sb.append(this.district);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("isBound:");
    sb.append(this.isBound);
    first = false;
    if (!first) sb.append(", ");
    sb.append("lastRecord:");
    if (this.lastRecord == null) {
      sb.append("null");
    } else {
      // Appending the record uses its own toString, nesting its text inside this one.
      sb.append(this.lastRecord);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("hasReminds:");
    sb.append(this.hasReminds);
    first = false;
    if (!first) sb.append(", ");
    sb.append("iAmCode:");
    if (this.iAmCode == null) {
      sb.append("null");
    } else {
      sb.append(this.iAmCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("taIsCode:");
    if (this.taIsCode == null) {
      sb.append("null");
    } else {
      sb.append(this.taIsCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("callMe:");
    if (this.callMe == null) {
      sb.append("null");
    } else {
      sb.append(this.callMe);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("callTa:");
    if (this.callTa == null) {
      sb.append("null");
    } else {
      sb.append(this.callTa);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("createTime:");
    sb.append(this.createTime);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * With every field at DEFAULT requirement there is nothing to enforce; the standard scheme calls
   * this after reading and before writing.
   */
  public void validate() throws TException {
    // no required fields
  }

  /**
   * Java serialization is routed through Thrift: the object goes onto the stream as a
   * compact-protocol struct, and a TException is rethrown as IOException to fit the serialization
   * contract.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reads the compact-protocol form written by writeObject; fields the stream does not carry keep
   * their Java defaults.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run this class's field initializers, so the bit vector is
      // created here before any setter touches it; BitSet grows on demand, so the size hint does
      // not limit the three bits used.
      __isset_bit_vector = new BitSet(1);
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reached through the schemes map; each call returns a new standard scheme.
   */
  private static class FolkStandardSchemeFactory implements SchemeFactory {
    public FolkStandardScheme getScheme() {
      return new FolkStandardScheme();
    }
  }

  /**
   * Tagged encoding: each field goes out with its id and type, so readers can skip ids they do not
   * know and fields may arrive in any order.
   */
  private static class FolkStandardScheme extends StandardScheme<Folk> {

    /**
     * Reads fields until the STOP marker, assigning into the given struct without clearing it
     * first, so fields absent from the input keep whatever the struct already held.
     */
    public void read(TProtocol iprot, Folk struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct; the writer's writeFieldStop produces it.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Dispatch is by numeric id, not position; a known id with an unexpected wire type is
        // skipped rather than misread.
        switch (schemeField.id) {
          case 1: // FOLK_ID
            if (schemeField.type == TType.STRING) {
              struct.folkId = iprot.readString();
              struct.setFolkIdIsSet(true);
            } else { 
              // skip consumes the whole value of the given type, nested containers included,
              // keeping the stream aligned for the next field header.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // BIG_IMAGE_URL
            if (schemeField.type == TType.STRING) {
              struct.bigImageURL = iprot.readString();
              struct.setBigImageURLIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // NICKNAME
            if (schemeField.type == TType.STRING) {
              struct.nickname = iprot.readString();
              struct.setNicknameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ACCOUNT
            if (schemeField.type == TType.STRING) {
              struct.account = iprot.readString();
              struct.setAccountIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // MOBILE
            if (schemeField.type == TType.STRING) {
              struct.mobile = iprot.readString();
              struct.setMobileIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // EMAIL
            if (schemeField.type == TType.STRING) {
              struct.email = iprot.readString();
              struct.setEmailIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // DISTRICT_CODE
            if (schemeField.type == TType.STRING) {
              struct.districtCode = iprot.readString();
              struct.setDistrictCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // DISTRICT
            if (schemeField.type == TType.STRING) {
              struct.district = iprot.readString();
              struct.setDistrictIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // IS_BOUND
            if (schemeField.type == TType.BOOL) {
              struct.isBound = iprot.readBool();
              struct.setIsBoundIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LAST_RECORD
            if (schemeField.type == TType.STRUCT) {
              // A fresh RemindRecord is created for each occurrence and reads its own nested
              // struct from the same protocol, up to its own STOP marker.
              struct.lastRecord = new RemindRecord();
              struct.lastRecord.read(iprot);
              struct.setLastRecordIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // HAS_REMINDS
            if (schemeField.type == TType.BOOL) {
              struct.hasReminds = iprot.readBool();
              struct.setHasRemindsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // I_AM_CODE
            if (schemeField.type == TType.STRING) {
              struct.iAmCode = iprot.readString();
              struct.setIAmCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // TA_IS_CODE
            if (schemeField.type == TType.STRING) {
              struct.taIsCode = iprot.readString();
              struct.setTaIsCodeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // CALL_ME
            if (schemeField.type == TType.STRING) {
              struct.callMe = iprot.readString();
              struct.setCallMeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CALL_TA
            if (schemeField.type == TType.STRING) {
              struct.callTa = iprot.readString();
              struct.setCallTaIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // CREATE_TIME
            if (schemeField.type == TType.I64) {
              struct.createTime = iprot.readI64();
              struct.setCreateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids, such as fields added by a newer peer, are skipped, so this reader keeps
          // working against extended records.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field before the next header is read, whether the value was kept or skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after all fields are in; with no required fields it never rejects.
      struct.validate();
    }

    /**
     * Null references are omitted, while isBound, hasReminds and createTime are always written. A
     * fresh Folk therefore produces only ids 9, 11 and 16 carrying false, false and 0, then the
     * STOP marker.
     */
    public void write(TProtocol oprot, Folk struct) throws TException {
      // Checked before any bytes are written, so a rejection would leave the output untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.folkId != null) {
        oprot.writeFieldBegin(FOLK_ID_FIELD_DESC);
        oprot.writeString(struct.folkId);
        oprot.writeFieldEnd();
      }
      if (struct.bigImageURL != null) {
        oprot.writeFieldBegin(BIG_IMAGE_URL_FIELD_DESC);
        oprot.writeString(struct.bigImageURL);
        oprot.writeFieldEnd();
      }
      if (struct.nickname != null) {
        oprot.writeFieldBegin(NICKNAME_FIELD_DESC);
        oprot.writeString(struct.nickname);
        oprot.writeFieldEnd();
      }
      if (struct.account != null) {
        oprot.writeFieldBegin(ACCOUNT_FIELD_DESC);
        oprot.writeString(struct.account);
        oprot.writeFieldEnd();
      }
      if (struct.mobile != null) {
        oprot.writeFieldBegin(MOBILE_FIELD_DESC);
        oprot.writeString(struct.mobile);
        oprot.writeFieldEnd();
      }
      if (struct.email != null) {
        oprot.writeFieldBegin(EMAIL_FIELD_DESC);
        oprot.writeString(struct.email);
        oprot.writeFieldEnd();
      }
      if (struct.districtCode != null) {
        oprot.writeFieldBegin(DISTRICT_CODE_FIELD_DESC);
        oprot.writeString(struct.districtCode);
        oprot.writeFieldEnd();
      }
      if (struct.district != null) {
        oprot.writeFieldBegin(DISTRICT_FIELD_DESC);
        oprot.writeString(struct.district);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(IS_BOUND_FIELD_DESC);
      oprot.writeBool(struct.isBound);
      oprot.writeFieldEnd();
      if (struct.lastRecord != null) {
        oprot.writeFieldBegin(LAST_RECORD_FIELD_DESC);
        // The nested record writes its own struct begin, fields and stop marker.
        struct.lastRecord.write(oprot);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(HAS_REMINDS_FIELD_DESC);
      oprot.writeBool(struct.hasReminds);
      oprot.writeFieldEnd();
      if (struct.iAmCode != null) {
        oprot.writeFieldBegin(I_AM_CODE_FIELD_DESC);
        oprot.writeString(struct.iAmCode);
        oprot.writeFieldEnd();
      }
      if (struct.taIsCode != null) {
        oprot.writeFieldBegin(TA_IS_CODE_FIELD_DESC);
        oprot.writeString(struct.taIsCode);
        oprot.writeFieldEnd();
      }
      if (struct.callMe != null) {
        oprot.writeFieldBegin(CALL_ME_FIELD_DESC);
        oprot.writeString(struct.callMe);
        oprot.writeFieldEnd();
      }
      if (struct.callTa != null) {
        oprot.writeFieldBegin(CALL_TA_FIELD_DESC);
        oprot.writeString(struct.callTa);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(CREATE_TIME_FIELD_DESC);
      oprot.writeI64(struct.createTime);
      oprot.writeFieldEnd();
      // The STOP marker is what ends the reader's loop; without it a reader would treat following
      // bytes as more fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class FolkTupleSchemeFactory implements SchemeFactory {
    public FolkTupleScheme getScheme() {
      return new FolkTupleScheme();
    }
  }

  /**
   * Positional encoding: a 16-bit presence mask followed by the present values in field-id order,
   * with no ids or type tags, so reader and writer must share this exact field list and order.
   */
  private static class FolkTupleScheme extends TupleScheme<Folk> {

    @Override
    public void write(TProtocol prot, Folk struct) throws TException {
      // The cast holds because read and write choose this scheme from the protocol's declared
      // scheme, which the tuple protocol supplies.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1, so folkId is bit 0 and createTime bit 15.
      BitSet optionals = new BitSet();
      if (struct.isSetFolkId()) {
        optionals.set(0);
      }
      if (struct.isSetBigImageURL()) {
        optionals.set(1);
      }
      if (struct.isSetNickname()) {
        optionals.set(2);
      }
      if (struct.isSetAccount()) {
        optionals.set(3);
      }
      if (struct.isSetMobile()) {
        optionals.set(4);
      }
      if (struct.isSetEmail()) {
        optionals.set(5);
      }
      if (struct.isSetDistrictCode()) {
        optionals.set(6);
      }
      if (struct.isSetDistrict()) {
        optionals.set(7);
      }
      // Primitives are included only when their isset bit is up, unlike the standard writer, so an
      // unset isBound is not sent at all.
      if (struct.isSetIsBound()) {
        optionals.set(8);
      }
      if (struct.isSetLastRecord()) {
        optionals.set(9);
      }
      if (struct.isSetHasReminds()) {
        optionals.set(10);
      }
      if (struct.isSetIAmCode()) {
        optionals.set(11);
      }
      if (struct.isSetTaIsCode()) {
        optionals.set(12);
      }
      if (struct.isSetCallMe()) {
        optionals.set(13);
      }
      if (struct.isSetCallTa()) {
        optionals.set(14);
      }
      if (struct.isSetCreateTime()) {
        optionals.set(15);
      }
      // Writes the 16-bit mask, which packs into two bytes. Example: with only folkId and
      // createTime set, bits 0 and 15 are on and just the string and the long follow.
      oprot.writeBitSet(optionals, 16);
      // Values follow in mask-bit order; changing that order would make the reader assign values
      // to the wrong fields.
      if (struct.isSetFolkId()) {
        oprot.writeString(struct.folkId);
      }
      if (struct.isSetBigImageURL()) {
        oprot.writeString(struct.bigImageURL);
      }
      if (struct.isSetNickname()) {
        oprot.writeString(struct.nickname);
      }
      if (struct.isSetAccount()) {
        oprot.writeString(struct.account);
      }
      if (struct.isSetMobile()) {
        oprot.writeString(struct.mobile);
      }
      if (struct.isSetEmail()) {
        oprot.writeString(struct.email);
      }
      if (struct.isSetDistrictCode()) {
        oprot.writeString(struct.districtCode);
      }
      if (struct.isSetDistrict()) {
        oprot.writeString(struct.district);
      }
      if (struct.isSetIsBound()) {
        oprot.writeBool(struct.isBound);
      }
      if (struct.isSetLastRecord()) {
        // The nested record is written with the same tuple protocol, so it uses its own positional
        // encoding inline.
        struct.lastRecord.write(oprot);
      }
      if (struct.isSetHasReminds()) {
        oprot.writeBool(struct.hasReminds);
      }
      if (struct.isSetIAmCode()) {
        oprot.writeString(struct.iAmCode);
      }
      if (struct.isSetTaIsCode()) {
        oprot.writeString(struct.taIsCode);
      }
      if (struct.isSetCallMe()) {
        oprot.writeString(struct.callMe);
      }
      if (struct.isSetCallTa()) {
        oprot.writeString(struct.callTa);
      }
      if (struct.isSetCreateTime()) {
        oprot.writeI64(struct.createTime);
      }
    }

    @Override
    public void read(TProtocol prot, Folk struct) throws TException {
      // Same cast as in write; the tuple methods for the mask are only on TTupleProtocol.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads a mask of the same width the writer used; a different width would shift every value
      // after it.
      BitSet incoming = iprot.readBitSet(16);
      // Only flagged fields are read and assigned; unflagged ones keep the struct's existing
      // values.
      if (incoming.get(0)) {
        struct.folkId = iprot.readString();
        struct.setFolkIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.bigImageURL = iprot.readString();
        struct.setBigImageURLIsSet(true);
      }
      if (incoming.get(2)) {
        struct.nickname = iprot.readString();
        struct.setNicknameIsSet(true);
      }
      if (incoming.get(3)) {
        struct.account = iprot.readString();
        struct.setAccountIsSet(true);
      }
      if (incoming.get(4)) {
        struct.mobile = iprot.readString();
        struct.setMobileIsSet(true);
      }
      if (incoming.get(5)) {
        struct.email = iprot.readString();
        struct.setEmailIsSet(true);
      }
      if (incoming.get(6)) {
        struct.districtCode = iprot.readString();
        struct.setDistrictCodeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.district = iprot.readString();
        struct.setDistrictIsSet(true);
      }
      if (incoming.get(8)) {
        // setIsBoundIsSet(true) matters here, because the boolean alone cannot show presence.
        struct.isBound = iprot.readBool();
        struct.setIsBoundIsSet(true);
      }
      if (incoming.get(9)) {
        // A new record is built and reads its own tuple encoding from the same protocol.
        struct.lastRecord = new RemindRecord();
        struct.lastRecord.read(iprot);
        struct.setLastRecordIsSet(true);
      }
      if (incoming.get(10)) {
        struct.hasReminds = iprot.readBool();
        struct.setHasRemindsIsSet(true);
      }
      if (incoming.get(11)) {
        struct.iAmCode = iprot.readString();
        struct.setIAmCodeIsSet(true);
      }
      if (incoming.get(12)) {
        struct.taIsCode = iprot.readString();
        struct.setTaIsCodeIsSet(true);
      }
      if (incoming.get(13)) {
        struct.callMe = iprot.readString();
        struct.setCallMeIsSet(true);
      }
      if (incoming.get(14)) {
        struct.callTa = iprot.readString();
        struct.setCallTaIsSet(true);
      }
      if (incoming.get(15)) {
        // Marking the bit lets a re-sent copy of this struct include createTime in its own mask.
        struct.createTime = iprot.readI64();
        struct.setCreateTimeIsSet(true);
      }
    }
  }

}
