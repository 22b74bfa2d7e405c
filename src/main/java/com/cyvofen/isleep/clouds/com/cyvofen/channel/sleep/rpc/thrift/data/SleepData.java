/*
 * Holds one record of sleep measurements as a Thrift struct with 37 numbered fields (29 strings
 * and 8 ints) and moves it to and from Thrift protocols. String fields count as present when
 * non-null. The eight int fields keep their presence in a shared BitSet, which the setters, clear,
 * the constructors and both decoders keep in step with the values. read and write pick one of two
 * nested codecs from the schemes map, keyed by the protocol's scheme. The standard codec tags each
 * field with its id and type and skips ids it does not know. The tuple codec writes a 37-bit
 * presence mask and then the present values in id order.
 */
package com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class SleepData implements org.apache.thrift.TBase<SleepData, SleepData._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct descriptor that the standard codec passes to writeStructBegin. The tuple codec never
   * writes a struct header, so only the tagged encoding uses this name.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("SleepData");

  /**
   * Each descriptor pairs a wire name, a TType and a field id. The standard codec writes the type
   * and id before each value, and its read switch matches on the same ids. An id here, the
   * matching _Fields constant and the read case must therefore change together, or peers decode
   * values into the wrong field.
   */
  private static final org.apache.thrift.protocol.TField DATA_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("dataId", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField USER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("userId", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField DEVICE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("deviceId", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField START_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("startTime", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField END_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("endTime", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField WAKE_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("wakeTime", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField LIGHT_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("lightTime", org.apache.thrift.protocol.TType.STRING, (short)7);
  private static final org.apache.thrift.protocol.TField MODERATE_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("moderateTime", org.apache.thrift.protocol.TType.STRING, (short)8);
  private static final org.apache.thrift.protocol.TField DEEP_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("deepTime", org.apache.thrift.protocol.TType.STRING, (short)9);
  /**
   * First of the eight I32 descriptors, which use ids 10, 11 and 19 to 24. The standard write
   * emits these every time. It writes a STRING descriptor only when that field's value is
   * non-null.
   */
  private static final org.apache.thrift.protocol.TField BODYMOVEMENT_TIMES_FIELD_DESC = new org.apache.thrift.protocol.TField("bodymovementTimes", org.apache.thrift.protocol.TType.I32, (short)10);
  private static final org.apache.thrift.protocol.TField EVALUATE_VALUE_FIELD_DESC = new org.apache.thrift.protocol.TField("evaluateValue", org.apache.thrift.protocol.TType.I32, (short)11);
  private static final org.apache.thrift.protocol.TField CURVE_FIELD_DESC = new org.apache.thrift.protocol.TField("curve", org.apache.thrift.protocol.TType.STRING, (short)12);
  private static final org.apache.thrift.protocol.TField TEMPERATURE_FIELD_DESC = new org.apache.thrift.protocol.TField("temperature", org.apache.thrift.protocol.TType.STRING, (short)13);
  private static final org.apache.thrift.protocol.TField HUMIDITY_FIELD_DESC = new org.apache.thrift.protocol.TField("humidity", org.apache.thrift.protocol.TType.STRING, (short)14);
  private static final org.apache.thrift.protocol.TField UPDATE_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("updateTime", org.apache.thrift.protocol.TType.STRING, (short)15);
  /**
   * Spelled to match the DEVICE_VERSON enum entry and its metadata name. findByName resolves this
   * field only through the exact string "deviceVerson".
   */
  private static final org.apache.thrift.protocol.TField DEVICE_VERSON_FIELD_DESC = new org.apache.thrift.protocol.TField("deviceVerson", org.apache.thrift.protocol.TType.STRING, (short)16);
  private static final org.apache.thrift.protocol.TField BREATH_CURVE_FIELD_DESC = new org.apache.thrift.protocol.TField("breathCurve", org.apache.thrift.protocol.TType.STRING, (short)17);
  private static final org.apache.thrift.protocol.TField HEART_CURVE_FIELD_DESC = new org.apache.thrift.protocol.TField("heartCurve", org.apache.thrift.protocol.TType.STRING, (short)18);
  private static final org.apache.thrift.protocol.TField SLEEP_AVERAGE_BREATH_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepAverageBreath", org.apache.thrift.protocol.TType.I32, (short)19);
  private static final org.apache.thrift.protocol.TField SLEEP_MAX_BREATH_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepMaxBreath", org.apache.thrift.protocol.TType.I32, (short)20);
  private static final org.apache.thrift.protocol.TField SLEEP_MIN_BREATH_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepMinBreath", org.apache.thrift.protocol.TType.I32, (short)21);
  private static final org.apache.thrift.protocol.TField SLEEP_AVERAGE_HEART_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepAverageHeart", org.apache.thrift.protocol.TType.I32, (short)22);
  private static final org.apache.thrift.protocol.TField SLEEP_MAX_HEART_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepMaxHeart", org.apache.thrift.protocol.TType.I32, (short)23);
  private static final org.apache.thrift.protocol.TField SLEEP_MIN_HEART_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepMinHeart", org.apache.thrift.protocol.TType.I32, (short)24);
  /**
   * Ids 25 to 37 are all STRING typed. Every value from here on travels as text, and this class
   * never parses or range-checks it.
   */
  private static final org.apache.thrift.protocol.TField BREATH_VALID_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("breathValidNum", org.apache.thrift.protocol.TType.STRING, (short)25);
  private static final org.apache.thrift.protocol.TField HEART_RATE_VALID_NUM_FIELD_DESC = new org.apache.thrift.protocol.TField("heartRateValidNum", org.apache.thrift.protocol.TType.STRING, (short)26);
  private static final org.apache.thrift.protocol.TField BODY_MOVEMENT_MAX_FIELD_DESC = new org.apache.thrift.protocol.TField("bodyMovementMax", org.apache.thrift.protocol.TType.STRING, (short)27);
  private static final org.apache.thrift.protocol.TField BODY_MOVEMENT_PRANA_FIELD_DESC = new org.apache.thrift.protocol.TField("bodyMovementPrana", org.apache.thrift.protocol.TType.STRING, (short)28);
  private static final org.apache.thrift.protocol.TField SLEEP_DEVICE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepDeviceType", org.apache.thrift.protocol.TType.STRING, (short)29);
  private static final org.apache.thrift.protocol.TField SLEEP_EFFICIENCY_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepEfficiency", org.apache.thrift.protocol.TType.STRING, (short)30);
  private static final org.apache.thrift.protocol.TField FALL_SLEEP_SPEED_FIELD_DESC = new org.apache.thrift.protocol.TField("fallSleepSpeed", org.apache.thrift.protocol.TType.STRING, (short)31);
  private static final org.apache.thrift.protocol.TField SLEEP_DEGREE_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepDegree", org.apache.thrift.protocol.TType.STRING, (short)32);
  private static final org.apache.thrift.protocol.TField SLEEP_DURATION_FIELD_DESC = new org.apache.thrift.protocol.TField("sleepDuration", org.apache.thrift.protocol.TType.STRING, (short)33);
  private static final org.apache.thrift.protocol.TField LIGHT_SLEEP_RATIO_FIELD_DESC = new org.apache.thrift.protocol.TField("lightSleepRatio", org.apache.thrift.protocol.TType.STRING, (short)34);
  private static final org.apache.thrift.protocol.TField AWAKE_SLEEP_RATIO_FIELD_DESC = new org.apache.thrift.protocol.TField("awakeSleepRatio", org.apache.thrift.protocol.TType.STRING, (short)35);
  private static final org.apache.thrift.protocol.TField MODERATE_SLEEP_RATIO_FIELD_DESC = new org.apache.thrift.protocol.TField("moderateSleepRatio", org.apache.thrift.protocol.TType.STRING, (short)36);
  /**
   * Id 37 is the highest. The tuple codec's 37-bit presence mask and the _Fields id switch both
   * assume the ids run from 1 to 37 with no gaps.
   */
  private static final org.apache.thrift.protocol.TField DEEP_SLEEP_RATIO_FIELD_DESC = new org.apache.thrift.protocol.TField("deepSleepRatio", org.apache.thrift.protocol.TType.STRING, (short)37);

  /**
   * Maps a scheme class to the factory that builds its codec. read and write index this map with
   * the protocol's getScheme() result, so a protocol that reports a class not put here gets null
   * and fails with a NullPointerException. The map is filled only in the static block below and is
   * only read afterwards.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Registered under StandardScheme.class, the key that field-tagged protocols such as the
    // binary and compact protocols report.
    schemes.put(StandardScheme.class, new SleepDataStandardSchemeFactory());
    // Registered under TupleScheme.class, the key that TTupleProtocol reports. That codec casts
    // the protocol to TTupleProtocol.
    schemes.put(TupleScheme.class, new SleepDataTupleSchemeFactory());
  }

  /**
   * String fields are public and carry their own presence. Null means unset, and any non-null
   * value, including the empty string, means set. Assigning them directly therefore keeps isSet,
   * equals, compareTo and both codecs consistent with each other.
   */
  public String dataId;
  public String userId;
  public String deviceId;
  public String startTime;
  public String endTime;
  public String wakeTime;
  public String lightTime;
  public String moderateTime;
  public String deepTime;
  /**
   * An int cannot be null, so this field's presence lives in bit 0 of __isset_bit_vector.
   * Assigning the public field directly leaves that bit untouched: the tuple write then skips the
   * value and compareTo treats it as absent. setBodymovementTimes updates the value and the bit
   * together.
   */
  public int bodymovementTimes;
  /**
   * Presence is tracked in bit 1. The same direct-assignment rule applies as for
   * bodymovementTimes.
   */
  public int evaluateValue;
  /**
   * Carried as one string. This class stores, compares and prints it as-is and never splits it.
   */
  public String curve;
  public String temperature;
  public String humidity;
  public String updateTime;
  public String deviceVerson;
  public String breathCurve;
  public String heartCurve;
  /**
   * The six breath and heart ints use presence bits 2 to 7 in declaration order:
   * sleepAverageBreath 2, sleepMaxBreath 3, sleepMinBreath 4, sleepAverageHeart 5, sleepMaxHeart 6
   * and sleepMinHeart 7.
   */
  public int sleepAverageBreath;
  public int sleepMaxBreath;
  public int sleepMinBreath;
  public int sleepAverageHeart;
  public int sleepMaxHeart;
  public int sleepMinHeart;
  /**
   * Every field from here to the end is a String. Presence is null versus non-null, and no BitSet
   * index is reserved for these fields.
   */
  public String breathValidNum;
  public String heartRateValidNum;
  public String bodyMovementMax;
  public String bodyMovementPrana;
  public String sleepDeviceType;
  public String sleepEfficiency;
  public String fallSleepSpeed;
  public String sleepDegree;
  public String sleepDuration;
  public String lightSleepRatio;
  public String awakeSleepRatio;
  public String moderateSleepRatio;
  /**
   * Last declared field, id 37. Declaration order matches id order, and both tuple methods visit
   * the fields in that same order.
   */
  public String deepSleepRatio;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Ids run from 1 to 37 in declaration order without gaps, so EnumSet.allOf, values() and any
     * EnumMap keyed by this enum iterate the fields in id order.
     */
    DATA_ID((short)1, "dataId"),
    USER_ID((short)2, "userId"),
    DEVICE_ID((short)3, "deviceId"),
    START_TIME((short)4, "startTime"),
    END_TIME((short)5, "endTime"),
    WAKE_TIME((short)6, "wakeTime"),
    LIGHT_TIME((short)7, "lightTime"),
    MODERATE_TIME((short)8, "moderateTime"),
    DEEP_TIME((short)9, "deepTime"),
    BODYMOVEMENT_TIMES((short)10, "bodymovementTimes"),
    EVALUATE_VALUE((short)11, "evaluateValue"),
    CURVE((short)12, "curve"),
    TEMPERATURE((short)13, "temperature"),
    HUMIDITY((short)14, "humidity"),
    UPDATE_TIME((short)15, "updateTime"),
    DEVICE_VERSON((short)16, "deviceVerson"),
    BREATH_CURVE((short)17, "breathCurve"),
    HEART_CURVE((short)18, "heartCurve"),
    SLEEP_AVERAGE_BREATH((short)19, "sleepAverageBreath"),
    SLEEP_MAX_BREATH((short)20, "sleepMaxBreath"),
    SLEEP_MIN_BREATH((short)21, "sleepMinBreath"),
    SLEEP_AVERAGE_HEART((short)22, "sleepAverageHeart"),
    SLEEP_MAX_HEART((short)23, "sleepMaxHeart"),
    SLEEP_MIN_HEART((short)24, "sleepMinHeart"),
    BREATH_VALID_NUM((short)25, "breathValidNum"),
    HEART_RATE_VALID_NUM((short)26, "heartRateValidNum"),
    BODY_MOVEMENT_MAX((short)27, "bodyMovementMax"),
    BODY_MOVEMENT_PRANA((short)28, "bodyMovementPrana"),
    SLEEP_DEVICE_TYPE((short)29, "sleepDeviceType"),
    SLEEP_EFFICIENCY((short)30, "sleepEfficiency"),
    FALL_SLEEP_SPEED((short)31, "fallSleepSpeed"),
    SLEEP_DEGREE((short)32, "sleepDegree"),
    SLEEP_DURATION((short)33, "sleepDuration"),
    LIGHT_SLEEP_RATIO((short)34, "lightSleepRatio"),
    AWAKE_SLEEP_RATIO((short)35, "awakeSleepRatio"),
    MODERATE_SLEEP_RATIO((short)36, "moderateSleepRatio"),
    DEEP_SLEEP_RATIO((short)37, "deepSleepRatio");

    /**
     * Name-to-constant index, filled once by the static block below and only read afterwards.
     * Lookups are exact, case-sensitive String matches against the wire names.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // An enum's static initializer runs after all its constants are built, so each getFieldName
      // call here sees a constructed constant. byName ends up with 37 entries, one per distinct
      // name.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Switches over the literal ids instead of scanning values(). Ids 1 to 37 map to their
      // constant; anything else, including 0, negatives and 38, yields null. For example,
      // findByThriftId(16) returns DEVICE_VERSON.
      switch(fieldId) {
        case 1: // DATA_ID
          return DATA_ID;
        case 2: // USER_ID
          return USER_ID;
        case 3: // DEVICE_ID
          return DEVICE_ID;
        case 4: // START_TIME
          return START_TIME;
        case 5: // END_TIME
          return END_TIME;
        case 6: // WAKE_TIME
          return WAKE_TIME;
        case 7: // LIGHT_TIME
          return LIGHT_TIME;
        case 8: // MODERATE_TIME
          return MODERATE_TIME;
        case 9: // DEEP_TIME
          return DEEP_TIME;
        case 10: // BODYMOVEMENT_TIMES
          return BODYMOVEMENT_TIMES;
        case 11: // EVALUATE_VALUE
          return EVALUATE_VALUE;
        case 12: // CURVE
          return CURVE;
        case 13: // TEMPERATURE
          return TEMPERATURE;
        case 14: // HUMIDITY
          return HUMIDITY;
        case 15: // UPDATE_TIME
          return UPDATE_TIME;
        case 16: // DEVICE_VERSON
          return DEVICE_VERSON;
        case 17: // BREATH_CURVE
          return BREATH_CURVE;
        case 18: // HEART_CURVE
          return HEART_CURVE;
        case 19: // SLEEP_AVERAGE_BREATH
          return SLEEP_AVERAGE_BREATH;
        case 20: // SLEEP_MAX_BREATH
          return SLEEP_MAX_BREATH;
        case 21: // SLEEP_MIN_BREATH
          return SLEEP_MIN_BREATH;
        case 22: // SLEEP_AVERAGE_HEART
          return SLEEP_AVERAGE_HEART;
        case 23: // SLEEP_MAX_HEART
          return SLEEP_MAX_HEART;
        case 24: // SLEEP_MIN_HEART
          return SLEEP_MIN_HEART;
        case 25: // BREATH_VALID_NUM
          return BREATH_VALID_NUM;
        case 26: // HEART_RATE_VALID_NUM
          return HEART_RATE_VALID_NUM;
        case 27: // BODY_MOVEMENT_MAX
          return BODY_MOVEMENT_MAX;
        case 28: // BODY_MOVEMENT_PRANA
          return BODY_MOVEMENT_PRANA;
        case 29: // SLEEP_DEVICE_TYPE
          return SLEEP_DEVICE_TYPE;
        case 30: // SLEEP_EFFICIENCY
          return SLEEP_EFFICIENCY;
        case 31: // FALL_SLEEP_SPEED
          return FALL_SLEEP_SPEED;
        case 32: // SLEEP_DEGREE
          return SLEEP_DEGREE;
        case 33: // SLEEP_DURATION
          return SLEEP_DURATION;
        case 34: // LIGHT_SLEEP_RATIO
          return LIGHT_SLEEP_RATIO;
        case 35: // AWAKE_SLEEP_RATIO
          return AWAKE_SLEEP_RATIO;
        case 36: // MODERATE_SLEEP_RATIO
          return MODERATE_SLEEP_RATIO;
        case 37: // DEEP_SLEEP_RATIO
          return DEEP_SLEEP_RATIO;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null result into an exception. findByThriftIdOrThrow(38) throws
      // IllegalArgumentException with the message "Field 38 doesn't exist!", while
      // findByThriftIdOrThrow(1) returns DATA_ID.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Matches wire names, not constant names. findByName("dataId") gives DATA_ID, while
      // "DATA_ID" or "dataid" give null.
      return byName.get(name);
    }

    /**
     * The field id as written on tagged protocols. It is held as a short to match the (short) ids
     * in the TField descriptors.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Both values are fixed per constant when the enum loads and never change afterwards.
     */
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
  private static final int __BODYMOVEMENTTIMES_ISSET_ID = 0;
  /**
   * Indices run from 0 to 7 in field order, and each int field owns exactly one. If two fields
   * shared an index, setting one would mark the other present. String fields get no index because
   * null already marks their absence.
   */
  private static final int __EVALUATEVALUE_ISSET_ID = 1;
  private static final int __SLEEPAVERAGEBREATH_ISSET_ID = 2;
  private static final int __SLEEPMAXBREATH_ISSET_ID = 3;
  private static final int __SLEEPMINBREATH_ISSET_ID = 4;
  private static final int __SLEEPAVERAGEHEART_ISSET_ID = 5;
  private static final int __SLEEPMAXHEART_ISSET_ID = 6;
  private static final int __SLEEPMINHEART_ISSET_ID = 7;
  /**
   * One presence bit per int field. The constructor argument is only a size hint, since a BitSet
   * grows as needed. All bits start false, so a new instance reports every int field unset even
   * though each value is 0.
   */
  private BitSet __isset_bit_vector = new BitSet(8);

  /**
   * Per-field metadata keyed by _Fields. It is built once in the static block and shared by all
   * instances.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in enum order, so iterating metaDataMap follows ids 1 to 37.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // DEFAULT requirement means neither required nor optional, which is why validate has nothing
    // to check. Each entry repeats the TType of the matching descriptor above.
    tmpMap.put(_Fields.DATA_ID, new org.apache.thrift.meta_data.FieldMetaData("dataId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new org.apache.thrift.meta_data.FieldMetaData("userId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEVICE_ID, new org.apache.thrift.meta_data.FieldMetaData("deviceId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.START_TIME, new org.apache.thrift.meta_data.FieldMetaData("startTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.END_TIME, new org.apache.thrift.meta_data.FieldMetaData("endTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.WAKE_TIME, new org.apache.thrift.meta_data.FieldMetaData("wakeTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.LIGHT_TIME, new org.apache.thrift.meta_data.FieldMetaData("lightTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.MODERATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("moderateTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEEP_TIME, new org.apache.thrift.meta_data.FieldMetaData("deepTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // I32 value metadata. It must agree with BODYMOVEMENT_TIMES_FIELD_DESC, because both describe
    // field id 10.
    tmpMap.put(_Fields.BODYMOVEMENT_TIMES, new org.apache.thrift.meta_data.FieldMetaData("bodymovementTimes", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.EVALUATE_VALUE, new org.apache.thrift.meta_data.FieldMetaData("evaluateValue", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CURVE, new org.apache.thrift.meta_data.FieldMetaData("curve", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.TEMPERATURE, new org.apache.thrift.meta_data.FieldMetaData("temperature", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.HUMIDITY, new org.apache.thrift.meta_data.FieldMetaData("humidity", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.UPDATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("updateTime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEVICE_VERSON, new org.apache.thrift.meta_data.FieldMetaData("deviceVerson", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.BREATH_CURVE, new org.apache.thrift.meta_data.FieldMetaData("breathCurve", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.HEART_CURVE, new org.apache.thrift.meta_data.FieldMetaData("heartCurve", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SLEEP_AVERAGE_BREATH, new org.apache.thrift.meta_data.FieldMetaData("sleepAverageBreath", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SLEEP_MAX_BREATH, new org.apache.thrift.meta_data.FieldMetaData("sleepMaxBreath", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SLEEP_MIN_BREATH, new org.apache.thrift.meta_data.FieldMetaData("sleepMinBreath", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SLEEP_AVERAGE_HEART, new org.apache.thrift.meta_data.FieldMetaData("sleepAverageHeart", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SLEEP_MAX_HEART, new org.apache.thrift.meta_data.FieldMetaData("sleepMaxHeart", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SLEEP_MIN_HEART, new org.apache.thrift.meta_data.FieldMetaData("sleepMinHeart", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.BREATH_VALID_NUM, new org.apache.thrift.meta_data.FieldMetaData("breathValidNum", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.HEART_RATE_VALID_NUM, new org.apache.thrift.meta_data.FieldMetaData("heartRateValidNum", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.BODY_MOVEMENT_MAX, new org.apache.thrift.meta_data.FieldMetaData("bodyMovementMax", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.BODY_MOVEMENT_PRANA, new org.apache.thrift.meta_data.FieldMetaData("bodyMovementPrana", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SLEEP_DEVICE_TYPE, new org.apache.thrift.meta_data.FieldMetaData("sleepDeviceType", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SLEEP_EFFICIENCY, new org.apache.thrift.meta_data.FieldMetaData("sleepEfficiency", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.FALL_SLEEP_SPEED, new org.apache.thrift.meta_data.FieldMetaData("fallSleepSpeed", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SLEEP_DEGREE, new org.apache.thrift.meta_data.FieldMetaData("sleepDegree", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SLEEP_DURATION, new org.apache.thrift.meta_data.FieldMetaData("sleepDuration", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.LIGHT_SLEEP_RATIO, new org.apache.thrift.meta_data.FieldMetaData("lightSleepRatio", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.AWAKE_SLEEP_RATIO, new org.apache.thrift.meta_data.FieldMetaData("awakeSleepRatio", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.MODERATE_SLEEP_RATIO, new org.apache.thrift.meta_data.FieldMetaData("moderateSleepRatio", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEEP_SLEEP_RATIO, new org.apache.thrift.meta_data.FieldMetaData("deepSleepRatio", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Wrapped read-only, so callers holding the public map cannot add or remove entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under SleepData.class in the library's shared registry, where
    // FieldMetaData.getStructMetaDataMap can find it. This runs once, when the class is
    // initialized.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SleepData.class, metaDataMap);
  }

  /**
   * Leaves every string null and every int 0 with its bit clear, so the new instance has no field
   * set. Fill it through the chaining setters or setFieldValue.
   */
  public SleepData() {
  }

  /**
   * All-fields constructor with parameters in id order. It marks all eight int fields as set, even
   * when 0 is passed. Each string counts as set only if its argument is non-null.
   */
  public SleepData(
    String dataId,
    String userId,
    String deviceId,
    String startTime,
    String endTime,
    String wakeTime,
    String lightTime,
    String moderateTime,
    String deepTime,
    int bodymovementTimes,
    int evaluateValue,
    String curve,
    String temperature,
    String humidity,
    String updateTime,
    String deviceVerson,
    String breathCurve,
    String heartCurve,
    int sleepAverageBreath,
    int sleepMaxBreath,
    int sleepMinBreath,
    int sleepAverageHeart,
    int sleepMaxHeart,
    int sleepMinHeart,
    String breathValidNum,
    String heartRateValidNum,
    String bodyMovementMax,
    String bodyMovementPrana,
    String sleepDeviceType,
    String sleepEfficiency,
    String fallSleepSpeed,
    String sleepDegree,
    String sleepDuration,
    String lightSleepRatio,
    String awakeSleepRatio,
    String moderateSleepRatio,
    String deepSleepRatio)
  {
    // Delegating to the no-arg constructor runs the instance initializer that creates
    // __isset_bit_vector. The setXIsSet calls below write into that BitSet.
    this();
    this.dataId = dataId;
    this.userId = userId;
    this.deviceId = deviceId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.wakeTime = wakeTime;
    this.lightTime = lightTime;
    this.moderateTime = moderateTime;
    this.deepTime = deepTime;
    this.bodymovementTimes = bodymovementTimes;
    // Setting the bit right after the assignment is what separates an explicit 0 from the default
    // 0. With the bit set, the tuple write sends the value and compareTo counts it as present.
    setBodymovementTimesIsSet(true);
    this.evaluateValue = evaluateValue;
    setEvaluateValueIsSet(true);
    this.curve = curve;
    this.temperature = temperature;
    this.humidity = humidity;
    this.updateTime = updateTime;
    this.deviceVerson = deviceVerson;
    this.breathCurve = breathCurve;
    this.heartCurve = heartCurve;
    this.sleepAverageBreath = sleepAverageBreath;
    setSleepAverageBreathIsSet(true);
    this.sleepMaxBreath = sleepMaxBreath;
    setSleepMaxBreathIsSet(true);
    this.sleepMinBreath = sleepMinBreath;
    setSleepMinBreathIsSet(true);
    this.sleepAverageHeart = sleepAverageHeart;
    setSleepAverageHeartIsSet(true);
    this.sleepMaxHeart = sleepMaxHeart;
    setSleepMaxHeartIsSet(true);
    this.sleepMinHeart = sleepMinHeart;
    setSleepMinHeartIsSet(true);
    // A null argument here simply leaves that string field unset. Nothing rejects it.
    this.breathValidNum = breathValidNum;
    this.heartRateValidNum = heartRateValidNum;
    this.bodyMovementMax = bodyMovementMax;
    this.bodyMovementPrana = bodyMovementPrana;
    this.sleepDeviceType = sleepDeviceType;
    this.sleepEfficiency = sleepEfficiency;
    this.fallSleepSpeed = fallSleepSpeed;
    this.sleepDegree = sleepDegree;
    this.sleepDuration = sleepDuration;
    this.lightSleepRatio = lightSleepRatio;
    this.awakeSleepRatio = awakeSleepRatio;
    this.moderateSleepRatio = moderateSleepRatio;
    this.deepSleepRatio = deepSleepRatio;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SleepData(SleepData other) {
    // Clearing and then OR-ing copies the other instance's presence bits exactly. If other has
    // bits 0 and 5 set, this instance ends with exactly bits 0 and 5 set.
    __isset_bit_vector.clear();
    __isset_bit_vector.or(other.__isset_bit_vector);
    // Strings are copied only when set, and an unset source leaves this field at null, so presence
    // carries over unchanged. Strings are immutable, so sharing the reference keeps the two
    // objects independent.
    if (other.isSetDataId()) {
      this.dataId = other.dataId;
    }
    if (other.isSetUserId()) {
      this.userId = other.userId;
    }
    if (other.isSetDeviceId()) {
      this.deviceId = other.deviceId;
    }
    if (other.isSetStartTime()) {
      this.startTime = other.startTime;
    }
    if (other.isSetEndTime()) {
      this.endTime = other.endTime;
    }
    if (other.isSetWakeTime()) {
      this.wakeTime = other.wakeTime;
    }
    if (other.isSetLightTime()) {
      this.lightTime = other.lightTime;
    }
    if (other.isSetModerateTime()) {
      this.moderateTime = other.moderateTime;
    }
    if (other.isSetDeepTime()) {
      this.deepTime = other.deepTime;
    }
    // Int values are copied whether or not their bit is set. The bits were already copied above,
    // so an unset field keeps both its stored number and its unset state.
    this.bodymovementTimes = other.bodymovementTimes;
    this.evaluateValue = other.evaluateValue;
    if (other.isSetCurve()) {
      this.curve = other.curve;
    }
    if (other.isSetTemperature()) {
      this.temperature = other.temperature;
    }
    if (other.isSetHumidity()) {
      this.humidity = other.humidity;
    }
    if (other.isSetUpdateTime()) {
      this.updateTime = other.updateTime;
    }
    if (other.isSetDeviceVerson()) {
      this.deviceVerson = other.deviceVerson;
    }
    if (other.isSetBreathCurve()) {
      this.breathCurve = other.breathCurve;
    }
    if (other.isSetHeartCurve()) {
      this.heartCurve = other.heartCurve;
    }
    this.sleepAverageBreath = other.sleepAverageBreath;
    this.sleepMaxBreath = other.sleepMaxBreath;
    this.sleepMinBreath = other.sleepMinBreath;
    this.sleepAverageHeart = other.sleepAverageHeart;
    this.sleepMaxHeart = other.sleepMaxHeart;
    this.sleepMinHeart = other.sleepMinHeart;
    if (other.isSetBreathValidNum()) {
      this.breathValidNum = other.breathValidNum;
    }
    if (other.isSetHeartRateValidNum()) {
      this.heartRateValidNum = other.heartRateValidNum;
    }
    if (other.isSetBodyMovementMax()) {
      this.bodyMovementMax = other.bodyMovementMax;
    }
    if (other.isSetBodyMovementPrana()) {
      this.bodyMovementPrana = other.bodyMovementPrana;
    }
    if (other.isSetSleepDeviceType()) {
      this.sleepDeviceType = other.sleepDeviceType;
    }
    if (other.isSetSleepEfficiency()) {
      this.sleepEfficiency = other.sleepEfficiency;
    }
    if (other.isSetFallSleepSpeed()) {
      this.fallSleepSpeed = other.fallSleepSpeed;
    }
    if (other.isSetSleepDegree()) {
      this.sleepDegree = other.sleepDegree;
    }
    if (other.isSetSleepDuration()) {
      this.sleepDuration = other.sleepDuration;
    }
    if (other.isSetLightSleepRatio()) {
      this.lightSleepRatio = other.lightSleepRatio;
    }
    if (other.isSetAwakeSleepRatio()) {
      this.awakeSleepRatio = other.awakeSleepRatio;
    }
    if (other.isSetModerateSleepRatio()) {
      this.moderateSleepRatio = other.moderateSleepRatio;
    }
    if (other.isSetDeepSleepRatio()) {
      this.deepSleepRatio = other.deepSleepRatio;
    }
  }

  /**
   * Builds a new instance through the copy constructor. Setting fields on either object afterwards
   * does not change the other.
   */
  public SleepData deepCopy() {
    return new SleepData(this);
  }

  /**
   * Returns the object to the state the no-arg constructor gives: strings null, ints 0 with their
   * bits cleared. This matters before reusing an instance for decoding, because neither codec's
   * read clears fields first.
   */
  @Override
  public void clear() {
    this.dataId = null;
    this.userId = null;
    this.deviceId = null;
    this.startTime = null;
    this.endTime = null;
    this.wakeTime = null;
    this.lightTime = null;
    this.moderateTime = null;
    this.deepTime = null;
    // For ints, clearing the bit and zeroing the value are both needed. Clearing the bit alone
    // would keep the old number visible through the getter and the standard write. Zeroing alone
    // would still report the field as set.
    setBodymovementTimesIsSet(false);
    this.bodymovementTimes = 0;
    setEvaluateValueIsSet(false);
    this.evaluateValue = 0;
    this.curve = null;
    this.temperature = null;
    this.humidity = null;
    this.updateTime = null;
    this.deviceVerson = null;
    this.breathCurve = null;
    this.heartCurve = null;
    setSleepAverageBreathIsSet(false);
    this.sleepAverageBreath = 0;
    setSleepMaxBreathIsSet(false);
    this.sleepMaxBreath = 0;
    setSleepMinBreathIsSet(false);
    this.sleepMinBreath = 0;
    setSleepAverageHeartIsSet(false);
    this.sleepAverageHeart = 0;
    setSleepMaxHeartIsSet(false);
    this.sleepMaxHeart = 0;
    setSleepMinHeartIsSet(false);
    this.sleepMinHeart = 0;
    this.breathValidNum = null;
    this.heartRateValidNum = null;
    this.bodyMovementMax = null;
    this.bodyMovementPrana = null;
    this.sleepDeviceType = null;
    this.sleepEfficiency = null;
    this.fallSleepSpeed = null;
    this.sleepDegree = null;
    this.sleepDuration = null;
    this.lightSleepRatio = null;
    this.awakeSleepRatio = null;
    this.moderateSleepRatio = null;
    this.deepSleepRatio = null;
  }

  /**
   * Returns the stored reference, which is null when the field is unset.
   */
  public String getDataId() {
    return this.dataId;
  }

  /**
   * Returns this so setters chain. For example, new SleepData().setDataId("d1").setUserId("u1")
   * leaves exactly dataId and userId set.
   */
  public SleepData setDataId(String dataId) {
    this.dataId = dataId;
    return this;
  }

  /**
   * Unsetting a string just nulls it; there is no separate flag to clear.
   */
  public void unsetDataId() {
    this.dataId = null;
  }

  /** Returns true if field dataId is set (has been assigned a value) and false otherwise */
  public boolean isSetDataId() {
    // Presence is a pure null test, so "" counts as set and both codecs will write it.
    return this.dataId != null;
  }

  /**
   * Only false has an effect. Passing true cannot mark a null string as set, because there is no
   * flag to flip.
   */
  public void setDataIdIsSet(boolean value) {
    if (!value) {
      this.dataId = null;
    }
  }

  public String getUserId() {
    return this.userId;
  }

  /**
   * Field id 2, tuple mask bit 1. Passing null has the same effect as unsetUserId().
   */
  public SleepData setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  public void unsetUserId() {
    this.userId = null;
  }

  /** Returns true if field userId is set (has been assigned a value) and false otherwise */
  public boolean isSetUserId() {
    return this.userId != null;
  }

  public void setUserIdIsSet(boolean value) {
    if (!value) {
      this.userId = null;
    }
  }

  public String getDeviceId() {
    return this.deviceId;
  }

  /**
   * Field id 3, tuple mask bit 2. Like every string setter, it accepts null, which leaves the
   * field unset.
   */
  public SleepData setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  public void unsetDeviceId() {
    this.deviceId = null;
  }

  /** Returns true if field deviceId is set (has been assigned a value) and false otherwise */
  public boolean isSetDeviceId() {
    return this.deviceId != null;
  }

  public void setDeviceIdIsSet(boolean value) {
    if (!value) {
      this.deviceId = null;
    }
  }

  public String getStartTime() {
    return this.startTime;
  }

  /**
   * Field id 4, tuple mask bit 3. Stored as text with no format check, and equals and compareTo
   * compare it character by character. Two values that differ only in spacing or padding therefore
   * compare unequal.
   */
  public SleepData setStartTime(String startTime) {
    this.startTime = startTime;
    return this;
  }

  public void unsetStartTime() {
    this.startTime = null;
  }

  /** Returns true if field startTime is set (has been assigned a value) and false otherwise */
  public boolean isSetStartTime() {
    return this.startTime != null;
  }

  public void setStartTimeIsSet(boolean value) {
    if (!value) {
      this.startTime = null;
    }
  }

  public String getEndTime() {
    return this.endTime;
  }

  /**
   * Field id 5, tuple mask bit 4. No code here checks how this value relates to startTime or any
   * other field.
   */
  public SleepData setEndTime(String endTime) {
    this.endTime = endTime;
    return this;
  }

  public void unsetEndTime() {
    this.endTime = null;
  }

  /** Returns true if field endTime is set (has been assigned a value) and false otherwise */
  public boolean isSetEndTime() {
    return this.endTime != null;
  }

  public void setEndTimeIsSet(boolean value) {
    if (!value) {
      this.endTime = null;
    }
  }

  public String getWakeTime() {
    return this.wakeTime;
  }

  /**
   * Field id 6, tuple mask bit 5. It is a plain string, and an empty string still counts as set.
   */
  public SleepData setWakeTime(String wakeTime) {
    this.wakeTime = wakeTime;
    return this;
  }

  public void unsetWakeTime() {
    this.wakeTime = null;
  }

  /** Returns true if field wakeTime is set (has been assigned a value) and false otherwise */
  public boolean isSetWakeTime() {
    return this.wakeTime != null;
  }

  public void setWakeTimeIsSet(boolean value) {
    if (!value) {
      this.wakeTime = null;
    }
  }

  public String getLightTime() {
    return this.lightTime;
  }

  /**
   * Field id 7, tuple mask bit 6. No code here checks it against moderateTime or deepTime.
   */
  public SleepData setLightTime(String lightTime) {
    this.lightTime = lightTime;
    return this;
  }

  public void unsetLightTime() {
    this.lightTime = null;
  }

  /** Returns true if field lightTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLightTime() {
    return this.lightTime != null;
  }

  public void setLightTimeIsSet(boolean value) {
    if (!value) {
      this.lightTime = null;
    }
  }

  public String getModerateTime() {
    return this.moderateTime;
  }

  /**
   * Field id 8, tuple mask bit 7.
   */
  public SleepData setModerateTime(String moderateTime) {
    this.moderateTime = moderateTime;
    return this;
  }

  public void unsetModerateTime() {
    this.moderateTime = null;
  }

  /** Returns true if field moderateTime is set (has been assigned a value) and false otherwise */
  public boolean isSetModerateTime() {
    return this.moderateTime != null;
  }

  public void setModerateTimeIsSet(boolean value) {
    if (!value) {
      this.moderateTime = null;
    }
  }

  public String getDeepTime() {
    return this.deepTime;
  }

  /**
   * Field id 9, tuple mask bit 8, the last string before the first int field in id order.
   */
  public SleepData setDeepTime(String deepTime) {
    this.deepTime = deepTime;
    return this;
  }

  public void unsetDeepTime() {
    this.deepTime = null;
  }

  /** Returns true if field deepTime is set (has been assigned a value) and false otherwise */
  public boolean isSetDeepTime() {
    return this.deepTime != null;
  }

  public void setDeepTimeIsSet(boolean value) {
    if (!value) {
      this.deepTime = null;
    }
  }

  /**
   * Returns the stored number even when the field is unset. Check isSetBodymovementTimes first to
   * tell an explicit 0 from an absent value.
   */
  public int getBodymovementTimes() {
    return this.bodymovementTimes;
  }

  /**
   * Writes the value and then sets bit 0, so the field counts as present for the tuple write and
   * for compareTo.
   */
  public SleepData setBodymovementTimes(int bodymovementTimes) {
    this.bodymovementTimes = bodymovementTimes;
    setBodymovementTimesIsSet(true);
    return this;
  }

  public void unsetBodymovementTimes() {
    // Clears only the presence bit. The number stays in the field, the getter still returns it,
    // and the standard write still sends it, because that codec emits int fields regardless of the
    // bit.
    __isset_bit_vector.clear(__BODYMOVEMENTTIMES_ISSET_ID);
  }

  /** Returns true if field bodymovementTimes is set (has been assigned a value) and false otherwise */
  public boolean isSetBodymovementTimes() {
    // Reads bit 0 of the shared BitSet; equals does not consult this.
    return __isset_bit_vector.get(__BODYMOVEMENTTIMES_ISSET_ID);
  }

  /**
   * Lets decoders and constructors change the bit without touching the value. Passing true when
   * nothing was assigned marks the default 0 as present.
   */
  public void setBodymovementTimesIsSet(boolean value) {
    __isset_bit_vector.set(__BODYMOVEMENTTIMES_ISSET_ID, value);
  }

  /**
   * Like every int getter, returns the stored number even when bit 1 is clear.
   */
  public int getEvaluateValue() {
    return this.evaluateValue;
  }

  /**
   * Field id 11, tuple mask bit 10. Sets the value and presence bit 1 together.
   */
  public SleepData setEvaluateValue(int evaluateValue) {
    this.evaluateValue = evaluateValue;
    setEvaluateValueIsSet(true);
    return this;
  }

  public void unsetEvaluateValue() {
    // Clears bit 1 only; the previous number stays in evaluateValue.
    __isset_bit_vector.clear(__EVALUATEVALUE_ISSET_ID);
  }

  /** Returns true if field evaluateValue is set (has been assigned a value) and false otherwise */
  public boolean isSetEvaluateValue() {
    return __isset_bit_vector.get(__EVALUATEVALUE_ISSET_ID);
  }

  public void setEvaluateValueIsSet(boolean value) {
    __isset_bit_vector.set(__EVALUATEVALUE_ISSET_ID, value);
  }

  public String getCurve() {
    return this.curve;
  }

  public SleepData setCurve(String curve) {
    this.curve = curve;
    return this;
  }

  public void unsetCurve() {
    this.curve = null;
  }

  /** Returns true if field curve is set (has been assigned a value) and false otherwise */
  public boolean isSetCurve() {
    return this.curve != null;
  }

  public void setCurveIsSet(boolean value) {
    if (!value) {
      this.curve = null;
    }
  }

  public String getTemperature() {
    return this.temperature;
  }

  public SleepData setTemperature(String temperature) {
    this.temperature = temperature;
    return this;
  }

  public void unsetTemperature() {
    this.temperature = null;
  }

  /** Returns true if field temperature is set (has been assigned a value) and false otherwise */
  public boolean isSetTemperature() {
    return this.temperature != null;
  }

  public void setTemperatureIsSet(boolean value) {
    if (!value) {
      this.temperature = null;
    }
  }

  public String getHumidity() {
    return this.humidity;
  }

  public SleepData setHumidity(String humidity) {
    this.humidity = humidity;
    return this;
  }

  public void unsetHumidity() {
    this.humidity = null;
  }

  /** Returns true if field humidity is set (has been assigned a value) and false otherwise */
  public boolean isSetHumidity() {
    return this.humidity != null;
  }

  public void setHumidityIsSet(boolean value) {
    if (!value) {
      this.humidity = null;
    }
  }

  public String getUpdateTime() {
    return this.updateTime;
  }

  public SleepData setUpdateTime(String updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  public void unsetUpdateTime() {
    this.updateTime = null;
  }

  /** Returns true if field updateTime is set (has been assigned a value) and false otherwise */
  public boolean isSetUpdateTime() {
    return this.updateTime != null;
  }

  public void setUpdateTimeIsSet(boolean value) {
    if (!value) {
      this.updateTime = null;
    }
  }

  public String getDeviceVerson() {
    return this.deviceVerson;
  }

  public SleepData setDeviceVerson(String deviceVerson) {
    this.deviceVerson = deviceVerson;
    return this;
  }

  public void unsetDeviceVerson() {
    this.deviceVerson = null;
  }

  /** Returns true if field deviceVerson is set (has been assigned a value) and false otherwise */
  public boolean isSetDeviceVerson() {
    return this.deviceVerson != null;
  }

  public void setDeviceVersonIsSet(boolean value) {
    if (!value) {
      this.deviceVerson = null;
    }
  }

  public String getBreathCurve() {
    return this.breathCurve;
  }

  public SleepData setBreathCurve(String breathCurve) {
    this.breathCurve = breathCurve;
    return this;
  }

  public void unsetBreathCurve() {
    this.breathCurve = null;
  }

  /** Returns true if field breathCurve is set (has been assigned a value) and false otherwise */
  public boolean isSetBreathCurve() {
    return this.breathCurve != null;
  }

  public void setBreathCurveIsSet(boolean value) {
    if (!value) {
      this.breathCurve = null;
    }
  }

  public String getHeartCurve() {
    return this.heartCurve;
  }

  public SleepData setHeartCurve(String heartCurve) {
    this.heartCurve = heartCurve;
    return this;
  }

  public void unsetHeartCurve() {
    this.heartCurve = null;
  }

  /** Returns true if field heartCurve is set (has been assigned a value) and false otherwise */
  public boolean isSetHeartCurve() {
    return this.heartCurve != null;
  }

  public void setHeartCurveIsSet(boolean value) {
    if (!value) {
      this.heartCurve = null;
    }
  }

  public int getSleepAverageBreath() {
    return this.sleepAverageBreath;
  }

  /**
   * Field id 19, tuple mask bit 18, presence bit 2. No check relates it to sleepMaxBreath or
   * sleepMinBreath.
   */
  public SleepData setSleepAverageBreath(int sleepAverageBreath) {
    this.sleepAverageBreath = sleepAverageBreath;
    setSleepAverageBreathIsSet(true);
    return this;
  }

  public void unsetSleepAverageBreath() {
    __isset_bit_vector.clear(__SLEEPAVERAGEBREATH_ISSET_ID);
  }

  /** Returns true if field sleepAverageBreath is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepAverageBreath() {
    return __isset_bit_vector.get(__SLEEPAVERAGEBREATH_ISSET_ID);
  }

  public void setSleepAverageBreathIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPAVERAGEBREATH_ISSET_ID, value);
  }

  public int getSleepMaxBreath() {
    return this.sleepMaxBreath;
  }

  /**
   * Field id 20, tuple mask bit 19, presence bit 3.
   */
  public SleepData setSleepMaxBreath(int sleepMaxBreath) {
    this.sleepMaxBreath = sleepMaxBreath;
    setSleepMaxBreathIsSet(true);
    return this;
  }

  public void unsetSleepMaxBreath() {
    __isset_bit_vector.clear(__SLEEPMAXBREATH_ISSET_ID);
  }

  /** Returns true if field sleepMaxBreath is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepMaxBreath() {
    return __isset_bit_vector.get(__SLEEPMAXBREATH_ISSET_ID);
  }

  public void setSleepMaxBreathIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPMAXBREATH_ISSET_ID, value);
  }

  public int getSleepMinBreath() {
    return this.sleepMinBreath;
  }

  /**
   * Field id 21, tuple mask bit 20, presence bit 4.
   */
  public SleepData setSleepMinBreath(int sleepMinBreath) {
    this.sleepMinBreath = sleepMinBreath;
    setSleepMinBreathIsSet(true);
    return this;
  }

  public void unsetSleepMinBreath() {
    __isset_bit_vector.clear(__SLEEPMINBREATH_ISSET_ID);
  }

  /** Returns true if field sleepMinBreath is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepMinBreath() {
    return __isset_bit_vector.get(__SLEEPMINBREATH_ISSET_ID);
  }

  public void setSleepMinBreathIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPMINBREATH_ISSET_ID, value);
  }

  public int getSleepAverageHeart() {
    return this.sleepAverageHeart;
  }

  /**
   * Field id 22, tuple mask bit 21, presence bit 5.
   */
  public SleepData setSleepAverageHeart(int sleepAverageHeart) {
    this.sleepAverageHeart = sleepAverageHeart;
    setSleepAverageHeartIsSet(true);
    return this;
  }

  public void unsetSleepAverageHeart() {
    __isset_bit_vector.clear(__SLEEPAVERAGEHEART_ISSET_ID);
  }

  /** Returns true if field sleepAverageHeart is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepAverageHeart() {
    return __isset_bit_vector.get(__SLEEPAVERAGEHEART_ISSET_ID);
  }

  public void setSleepAverageHeartIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPAVERAGEHEART_ISSET_ID, value);
  }

  public int getSleepMaxHeart() {
    return this.sleepMaxHeart;
  }

  /**
   * Field id 23, tuple mask bit 22, presence bit 6.
   */
  public SleepData setSleepMaxHeart(int sleepMaxHeart) {
    this.sleepMaxHeart = sleepMaxHeart;
    setSleepMaxHeartIsSet(true);
    return this;
  }

  public void unsetSleepMaxHeart() {
    __isset_bit_vector.clear(__SLEEPMAXHEART_ISSET_ID);
  }

  /** Returns true if field sleepMaxHeart is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepMaxHeart() {
    return __isset_bit_vector.get(__SLEEPMAXHEART_ISSET_ID);
  }

  public void setSleepMaxHeartIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPMAXHEART_ISSET_ID, value);
  }

  public int getSleepMinHeart() {
    return this.sleepMinHeart;
  }

  /**
   * Field id 24, tuple mask bit 23, presence bit 7, which is the highest index the BitSet uses.
   */
  public SleepData setSleepMinHeart(int sleepMinHeart) {
    this.sleepMinHeart = sleepMinHeart;
    setSleepMinHeartIsSet(true);
    return this;
  }

  public void unsetSleepMinHeart() {
    // Like the other int unsetters, this leaves the number in place and only clears bit 7.
    __isset_bit_vector.clear(__SLEEPMINHEART_ISSET_ID);
  }

  /** Returns true if field sleepMinHeart is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepMinHeart() {
    return __isset_bit_vector.get(__SLEEPMINHEART_ISSET_ID);
  }

  public void setSleepMinHeartIsSet(boolean value) {
    __isset_bit_vector.set(__SLEEPMINHEART_ISSET_ID, value);
  }

  public String getBreathValidNum() {
    return this.breathValidNum;
  }

  /**
   * Field id 25, tuple mask bit 24. The value is kept as text.
   */
  public SleepData setBreathValidNum(String breathValidNum) {
    this.breathValidNum = breathValidNum;
    return this;
  }

  public void unsetBreathValidNum() {
    this.breathValidNum = null;
  }

  /** Returns true if field breathValidNum is set (has been assigned a value) and false otherwise */
  public boolean isSetBreathValidNum() {
    return this.breathValidNum != null;
  }

  public void setBreathValidNumIsSet(boolean value) {
    if (!value) {
      this.breathValidNum = null;
    }
  }

  public String getHeartRateValidNum() {
    return this.heartRateValidNum;
  }

  /**
   * Field id 26, tuple mask bit 25.
   */
  public SleepData setHeartRateValidNum(String heartRateValidNum) {
    this.heartRateValidNum = heartRateValidNum;
    return this;
  }

  public void unsetHeartRateValidNum() {
    this.heartRateValidNum = null;
  }

  /** Returns true if field heartRateValidNum is set (has been assigned a value) and false otherwise */
  public boolean isSetHeartRateValidNum() {
    return this.heartRateValidNum != null;
  }

  public void setHeartRateValidNumIsSet(boolean value) {
    if (!value) {
      this.heartRateValidNum = null;
    }
  }

  public String getBodyMovementMax() {
    return this.bodyMovementMax;
  }

  /**
   * Field id 27, tuple mask bit 26. It is a string even though the other body-movement field,
   * bodymovementTimes, is an int.
   */
  public SleepData setBodyMovementMax(String bodyMovementMax) {
    this.bodyMovementMax = bodyMovementMax;
    return this;
  }

  public void unsetBodyMovementMax() {
    this.bodyMovementMax = null;
  }

  /** Returns true if field bodyMovementMax is set (has been assigned a value) and false otherwise */
  public boolean isSetBodyMovementMax() {
    return this.bodyMovementMax != null;
  }

  public void setBodyMovementMaxIsSet(boolean value) {
    if (!value) {
      this.bodyMovementMax = null;
    }
  }

  public String getBodyMovementPrana() {
    return this.bodyMovementPrana;
  }

  /**
   * Field id 28, tuple mask bit 27.
   */
  public SleepData setBodyMovementPrana(String bodyMovementPrana) {
    this.bodyMovementPrana = bodyMovementPrana;
    return this;
  }

  public void unsetBodyMovementPrana() {
    this.bodyMovementPrana = null;
  }

  /** Returns true if field bodyMovementPrana is set (has been assigned a value) and false otherwise */
  public boolean isSetBodyMovementPrana() {
    return this.bodyMovementPrana != null;
  }

  public void setBodyMovementPranaIsSet(boolean value) {
    if (!value) {
      this.bodyMovementPrana = null;
    }
  }

  public String getSleepDeviceType() {
    return this.sleepDeviceType;
  }

  /**
   * Field id 29, tuple mask bit 28.
   */
  public SleepData setSleepDeviceType(String sleepDeviceType) {
    this.sleepDeviceType = sleepDeviceType;
    return this;
  }

  public void unsetSleepDeviceType() {
    this.sleepDeviceType = null;
  }

  /** Returns true if field sleepDeviceType is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepDeviceType() {
    return this.sleepDeviceType != null;
  }

  public void setSleepDeviceTypeIsSet(boolean value) {
    if (!value) {
      this.sleepDeviceType = null;
    }
  }

  public String getSleepEfficiency() {
    return this.sleepEfficiency;
  }

  /**
   * Field id 30, tuple mask bit 29.
   */
  public SleepData setSleepEfficiency(String sleepEfficiency) {
    this.sleepEfficiency = sleepEfficiency;
    return this;
  }

  public void unsetSleepEfficiency() {
    this.sleepEfficiency = null;
  }

  /** Returns true if field sleepEfficiency is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepEfficiency() {
    return this.sleepEfficiency != null;
  }

  public void setSleepEfficiencyIsSet(boolean value) {
    if (!value) {
      this.sleepEfficiency = null;
    }
  }

  public String getFallSleepSpeed() {
    return this.fallSleepSpeed;
  }

  /**
   * Field id 31, tuple mask bit 30.
   */
  public SleepData setFallSleepSpeed(String fallSleepSpeed) {
    this.fallSleepSpeed = fallSleepSpeed;
    return this;
  }

  public void unsetFallSleepSpeed() {
    this.fallSleepSpeed = null;
  }

  /** Returns true if field fallSleepSpeed is set (has been assigned a value) and false otherwise */
  public boolean isSetFallSleepSpeed() {
    return this.fallSleepSpeed != null;
  }

  public void setFallSleepSpeedIsSet(boolean value) {
    if (!value) {
      this.fallSleepSpeed = null;
    }
  }

  public String getSleepDegree() {
    return this.sleepDegree;
  }

  /**
   * Field id 32, tuple mask bit 31.
   */
  public SleepData setSleepDegree(String sleepDegree) {
    this.sleepDegree = sleepDegree;
    return this;
  }

  public void unsetSleepDegree() {
    this.sleepDegree = null;
  }

  /** Returns true if field sleepDegree is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepDegree() {
    return this.sleepDegree != null;
  }

  public void setSleepDegreeIsSet(boolean value) {
    if (!value) {
      this.sleepDegree = null;
    }
  }

  public String getSleepDuration() {
    return this.sleepDuration;
  }

  /**
   * Field id 33, tuple mask bit 32, the first bit past a 32-bit boundary. The tuple mask is sized
   * for 37 bits.
   */
  public SleepData setSleepDuration(String sleepDuration) {
    this.sleepDuration = sleepDuration;
    return this;
  }

  public void unsetSleepDuration() {
    this.sleepDuration = null;
  }

  /** Returns true if field sleepDuration is set (has been assigned a value) and false otherwise */
  public boolean isSetSleepDuration() {
    return this.sleepDuration != null;
  }

  public void setSleepDurationIsSet(boolean value) {
    if (!value) {
      this.sleepDuration = null;
    }
  }

  public String getLightSleepRatio() {
    return this.lightSleepRatio;
  }

  /**
   * Field id 34, tuple mask bit 33. No check ties the ratio fields to each other.
   */
  public SleepData setLightSleepRatio(String lightSleepRatio) {
    this.lightSleepRatio = lightSleepRatio;
    return this;
  }

  public void unsetLightSleepRatio() {
    this.lightSleepRatio = null;
  }

  /** Returns true if field lightSleepRatio is set (has been assigned a value) and false otherwise */
  public boolean isSetLightSleepRatio() {
    return this.lightSleepRatio != null;
  }

  public void setLightSleepRatioIsSet(boolean value) {
    if (!value) {
      this.lightSleepRatio = null;
    }
  }

  public String getAwakeSleepRatio() {
    return this.awakeSleepRatio;
  }

  /**
   * Field id 35, tuple mask bit 34.
   */
  public SleepData setAwakeSleepRatio(String awakeSleepRatio) {
    this.awakeSleepRatio = awakeSleepRatio;
    return this;
  }

  public void unsetAwakeSleepRatio() {
    this.awakeSleepRatio = null;
  }

  /** Returns true if field awakeSleepRatio is set (has been assigned a value) and false otherwise */
  public boolean isSetAwakeSleepRatio() {
    return this.awakeSleepRatio != null;
  }

  public void setAwakeSleepRatioIsSet(boolean value) {
    if (!value) {
      this.awakeSleepRatio = null;
    }
  }

  public String getModerateSleepRatio() {
    return this.moderateSleepRatio;
  }

  /**
   * Field id 36, tuple mask bit 35.
   */
  public SleepData setModerateSleepRatio(String moderateSleepRatio) {
    this.moderateSleepRatio = moderateSleepRatio;
    return this;
  }

  public void unsetModerateSleepRatio() {
    this.moderateSleepRatio = null;
  }

  /** Returns true if field moderateSleepRatio is set (has been assigned a value) and false otherwise */
  public boolean isSetModerateSleepRatio() {
    return this.moderateSleepRatio != null;
  }

  public void setModerateSleepRatioIsSet(boolean value) {
    if (!value) {
      this.moderateSleepRatio = null;
    }
  }

  public String getDeepSleepRatio() {
    return this.deepSleepRatio;
  }

  /**
   * Field id 37, tuple mask bit 36. Both codecs write this field last.
   */
  public SleepData setDeepSleepRatio(String deepSleepRatio) {
    this.deepSleepRatio = deepSleepRatio;
    return this;
  }

  public void unsetDeepSleepRatio() {
    this.deepSleepRatio = null;
  }

  /** Returns true if field deepSleepRatio is set (has been assigned a value) and false otherwise */
  public boolean isSetDeepSleepRatio() {
    return this.deepSleepRatio != null;
  }

  public void setDeepSleepRatioIsSet(boolean value) {
    if (!value) {
      this.deepSleepRatio = null;
    }
  }

  /**
   * Generic setter reached through the TBase interface. A null value always unsets the field. Any
   * other value is cast to the field's Java type, so a wrong type throws ClassCastException before
   * the field changes.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DATA_ID:
      if (value == null) {
        unsetDataId();
      } else {
        setDataId((String)value);
      }
      break;

    case USER_ID:
      if (value == null) {
        unsetUserId();
      } else {
        setUserId((String)value);
      }
      break;

    case DEVICE_ID:
      if (value == null) {
        unsetDeviceId();
      } else {
        setDeviceId((String)value);
      }
      break;

    case START_TIME:
      if (value == null) {
        unsetStartTime();
      } else {
        setStartTime((String)value);
      }
      break;

    case END_TIME:
      if (value == null) {
        unsetEndTime();
      } else {
        setEndTime((String)value);
      }
      break;

    case WAKE_TIME:
      if (value == null) {
        unsetWakeTime();
      } else {
        setWakeTime((String)value);
      }
      break;

    case LIGHT_TIME:
      if (value == null) {
        unsetLightTime();
      } else {
        setLightTime((String)value);
      }
      break;

    case MODERATE_TIME:
      if (value == null) {
        unsetModerateTime();
      } else {
        setModerateTime((String)value);
      }
      break;

    case DEEP_TIME:
      if (value == null) {
        unsetDeepTime();
      } else {
        setDeepTime((String)value);
      }
      break;

    // Int cases cast to Integer and unbox. setFieldValue(BODYMOVEMENT_TIMES, 5) stores 5 and sets
    // bit 0, passing the Long 5L throws ClassCastException, and passing null clears only the bit.
    case BODYMOVEMENT_TIMES:
      if (value == null) {
        unsetBodymovementTimes();
      } else {
        setBodymovementTimes((Integer)value);
      }
      break;

    case EVALUATE_VALUE:
      if (value == null) {
        unsetEvaluateValue();
      } else {
        setEvaluateValue((Integer)value);
      }
      break;

    case CURVE:
      if (value == null) {
        unsetCurve();
      } else {
        setCurve((String)value);
      }
      break;

    case TEMPERATURE:
      if (value == null) {
        unsetTemperature();
      } else {
        setTemperature((String)value);
      }
      break;

    case HUMIDITY:
      if (value == null) {
        unsetHumidity();
      } else {
        setHumidity((String)value);
      }
      break;

    case UPDATE_TIME:
      if (value == null) {
        unsetUpdateTime();
      } else {
        setUpdateTime((String)value);
      }
      break;

    case DEVICE_VERSON:
      if (value == null) {
        unsetDeviceVerson();
      } else {
        setDeviceVerson((String)value);
      }
      break;

    case BREATH_CURVE:
      if (value == null) {
        unsetBreathCurve();
      } else {
        setBreathCurve((String)value);
      }
      break;

    case HEART_CURVE:
      if (value == null) {
        unsetHeartCurve();
      } else {
        setHeartCurve((String)value);
      }
      break;

    case SLEEP_AVERAGE_BREATH:
      if (value == null) {
        unsetSleepAverageBreath();
      } else {
        setSleepAverageBreath((Integer)value);
      }
      break;

    case SLEEP_MAX_BREATH:
      if (value == null) {
        unsetSleepMaxBreath();
      } else {
        setSleepMaxBreath((Integer)value);
      }
      break;

    case SLEEP_MIN_BREATH:
      if (value == null) {
        unsetSleepMinBreath();
      } else {
        setSleepMinBreath((Integer)value);
      }
      break;

    case SLEEP_AVERAGE_HEART:
      if (value == null) {
        unsetSleepAverageHeart();
      } else {
        setSleepAverageHeart((Integer)value);
      }
      break;

    case SLEEP_MAX_HEART:
      if (value == null) {
        unsetSleepMaxHeart();
      } else {
        setSleepMaxHeart((Integer)value);
      }
      break;

    case SLEEP_MIN_HEART:
      if (value == null) {
        unsetSleepMinHeart();
      } else {
        setSleepMinHeart((Integer)value);
      }
      break;

    case BREATH_VALID_NUM:
      if (value == null) {
        unsetBreathValidNum();
      } else {
        setBreathValidNum((String)value);
      }
      break;

    case HEART_RATE_VALID_NUM:
      if (value == null) {
        unsetHeartRateValidNum();
      } else {
        setHeartRateValidNum((String)value);
      }
      break;

    case BODY_MOVEMENT_MAX:
      if (value == null) {
        unsetBodyMovementMax();
      } else {
        setBodyMovementMax((String)value);
      }
      break;

    case BODY_MOVEMENT_PRANA:
      if (value == null) {
        unsetBodyMovementPrana();
      } else {
        setBodyMovementPrana((String)value);
      }
      break;

    case SLEEP_DEVICE_TYPE:
      if (value == null) {
        unsetSleepDeviceType();
      } else {
        setSleepDeviceType((String)value);
      }
      break;

    case SLEEP_EFFICIENCY:
      if (value == null) {
        unsetSleepEfficiency();
      } else {
        setSleepEfficiency((String)value);
      }
      break;

    case FALL_SLEEP_SPEED:
      if (value == null) {
        unsetFallSleepSpeed();
      } else {
        setFallSleepSpeed((String)value);
      }
      break;

    case SLEEP_DEGREE:
      if (value == null) {
        unsetSleepDegree();
      } else {
        setSleepDegree((String)value);
      }
      break;

    case SLEEP_DURATION:
      if (value == null) {
        unsetSleepDuration();
      } else {
        setSleepDuration((String)value);
      }
      break;

    case LIGHT_SLEEP_RATIO:
      if (value == null) {
        unsetLightSleepRatio();
      } else {
        setLightSleepRatio((String)value);
      }
      break;

    case AWAKE_SLEEP_RATIO:
      if (value == null) {
        unsetAwakeSleepRatio();
      } else {
        setAwakeSleepRatio((String)value);
      }
      break;

    case MODERATE_SLEEP_RATIO:
      if (value == null) {
        unsetModerateSleepRatio();
      } else {
        setModerateSleepRatio((String)value);
      }
      break;

    case DEEP_SLEEP_RATIO:
      if (value == null) {
        unsetDeepSleepRatio();
      } else {
        setDeepSleepRatio((String)value);
      }
      break;

    }
  }

  /**
   * Generic getter. Strings come back as stored, possibly null. Ints come back boxed, so an unset
   * int field returns its stored number, never null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DATA_ID:
      return getDataId();

    case USER_ID:
      return getUserId();

    case DEVICE_ID:
      return getDeviceId();

    case START_TIME:
      return getStartTime();

    case END_TIME:
      return getEndTime();

    case WAKE_TIME:
      return getWakeTime();

    case LIGHT_TIME:
      return getLightTime();

    case MODERATE_TIME:
      return getModerateTime();

    case DEEP_TIME:
      return getDeepTime();

    case BODYMOVEMENT_TIMES:
      return Integer.valueOf(getBodymovementTimes());

    case EVALUATE_VALUE:
      return Integer.valueOf(getEvaluateValue());

    case CURVE:
      return getCurve();

    case TEMPERATURE:
      return getTemperature();

    case HUMIDITY:
      return getHumidity();

    case UPDATE_TIME:
      return getUpdateTime();

    case DEVICE_VERSON:
      return getDeviceVerson();

    case BREATH_CURVE:
      return getBreathCurve();

    case HEART_CURVE:
      return getHeartCurve();

    case SLEEP_AVERAGE_BREATH:
      return Integer.valueOf(getSleepAverageBreath());

    case SLEEP_MAX_BREATH:
      return Integer.valueOf(getSleepMaxBreath());

    case SLEEP_MIN_BREATH:
      return Integer.valueOf(getSleepMinBreath());

    case SLEEP_AVERAGE_HEART:
      return Integer.valueOf(getSleepAverageHeart());

    case SLEEP_MAX_HEART:
      return Integer.valueOf(getSleepMaxHeart());

    case SLEEP_MIN_HEART:
      return Integer.valueOf(getSleepMinHeart());

    case BREATH_VALID_NUM:
      return getBreathValidNum();

    case HEART_RATE_VALID_NUM:
      return getHeartRateValidNum();

    case BODY_MOVEMENT_MAX:
      return getBodyMovementMax();

    case BODY_MOVEMENT_PRANA:
      return getBodyMovementPrana();

    case SLEEP_DEVICE_TYPE:
      return getSleepDeviceType();

    case SLEEP_EFFICIENCY:
      return getSleepEfficiency();

    case FALL_SLEEP_SPEED:
      return getFallSleepSpeed();

    case SLEEP_DEGREE:
      return getSleepDegree();

    case SLEEP_DURATION:
      return getSleepDuration();

    case LIGHT_SLEEP_RATIO:
      return getLightSleepRatio();

    case AWAKE_SLEEP_RATIO:
      return getAwakeSleepRatio();

    case MODERATE_SLEEP_RATIO:
      return getModerateSleepRatio();

    case DEEP_SLEEP_RATIO:
      return getDeepSleepRatio();

    }
    // Reached only when no case returns. All 37 constants have a case, and a null field makes the
    // switch throw NullPointerException before this point.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException. setFieldValue and getFieldValue
    // instead fail with NullPointerException from their switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    // Dispatches to the per-field test, so strings answer by a null check and ints by their
    // presence bit.
    switch (field) {
    case DATA_ID:
      return isSetDataId();
    case USER_ID:
      return isSetUserId();
    case DEVICE_ID:
      return isSetDeviceId();
    case START_TIME:
      return isSetStartTime();
    case END_TIME:
      return isSetEndTime();
    case WAKE_TIME:
      return isSetWakeTime();
    case LIGHT_TIME:
      return isSetLightTime();
    case MODERATE_TIME:
      return isSetModerateTime();
    case DEEP_TIME:
      return isSetDeepTime();
    case BODYMOVEMENT_TIMES:
      return isSetBodymovementTimes();
    case EVALUATE_VALUE:
      return isSetEvaluateValue();
    case CURVE:
      return isSetCurve();
    case TEMPERATURE:
      return isSetTemperature();
    case HUMIDITY:
      return isSetHumidity();
    case UPDATE_TIME:
      return isSetUpdateTime();
    case DEVICE_VERSON:
      return isSetDeviceVerson();
    case BREATH_CURVE:
      return isSetBreathCurve();
    case HEART_CURVE:
      return isSetHeartCurve();
    case SLEEP_AVERAGE_BREATH:
      return isSetSleepAverageBreath();
    case SLEEP_MAX_BREATH:
      return isSetSleepMaxBreath();
    case SLEEP_MIN_BREATH:
      return isSetSleepMinBreath();
    case SLEEP_AVERAGE_HEART:
      return isSetSleepAverageHeart();
    case SLEEP_MAX_HEART:
      return isSetSleepMaxHeart();
    case SLEEP_MIN_HEART:
      return isSetSleepMinHeart();
    case BREATH_VALID_NUM:
      return isSetBreathValidNum();
    case HEART_RATE_VALID_NUM:
      return isSetHeartRateValidNum();
    case BODY_MOVEMENT_MAX:
      return isSetBodyMovementMax();
    case BODY_MOVEMENT_PRANA:
      return isSetBodyMovementPrana();
    case SLEEP_DEVICE_TYPE:
      return isSetSleepDeviceType();
    case SLEEP_EFFICIENCY:
      return isSetSleepEfficiency();
    case FALL_SLEEP_SPEED:
      return isSetFallSleepSpeed();
    case SLEEP_DEGREE:
      return isSetSleepDegree();
    case SLEEP_DURATION:
      return isSetSleepDuration();
    case LIGHT_SLEEP_RATIO:
      return isSetLightSleepRatio();
    case AWAKE_SLEEP_RATIO:
      return isSetAwakeSleepRatio();
    case MODERATE_SLEEP_RATIO:
      return isSetModerateSleepRatio();
    case DEEP_SLEEP_RATIO:
      return isSetDeepSleepRatio();
    }
    throw new IllegalStateException();
  }

  /**
   * Accepts any SleepData, including subclasses, and delegates to the typed overload. Null and
   * objects of other types are unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SleepData)
      return this.equals((SleepData)that);
    return false;
  }

  /**
   * Walks all 37 fields in id order and returns false at the first difference.
   */
  public boolean equals(SleepData that) {
    if (that == null)
      return false;

    // String rule: if both are null the field matches, and if exactly one is null the objects are
    // unequal. If both are non-null they compare with String.equals, so case and whitespace
    // matter.
    boolean this_present_dataId = true && this.isSetDataId();
    boolean that_present_dataId = true && that.isSetDataId();
    if (this_present_dataId || that_present_dataId) {
      if (!(this_present_dataId && that_present_dataId))
        return false;
      if (!this.dataId.equals(that.dataId))
        return false;
    }

    boolean this_present_userId = true && this.isSetUserId();
    boolean that_present_userId = true && that.isSetUserId();
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId))
        return false;
      if (!this.userId.equals(that.userId))
        return false;
    }

    boolean this_present_deviceId = true && this.isSetDeviceId();
    boolean that_present_deviceId = true && that.isSetDeviceId();
    if (this_present_deviceId || that_present_deviceId) {
      if (!(this_present_deviceId && that_present_deviceId))
        return false;
      if (!this.deviceId.equals(that.deviceId))
        return false;
    }

    boolean this_present_startTime = true && this.isSetStartTime();
    boolean that_present_startTime = true && that.isSetStartTime();
    if (this_present_startTime || that_present_startTime) {
      if (!(this_present_startTime && that_present_startTime))
        return false;
      if (!this.startTime.equals(that.startTime))
        return false;
    }

    boolean this_present_endTime = true && this.isSetEndTime();
    boolean that_present_endTime = true && that.isSetEndTime();
    if (this_present_endTime || that_present_endTime) {
      if (!(this_present_endTime && that_present_endTime))
        return false;
      if (!this.endTime.equals(that.endTime))
        return false;
    }

    boolean this_present_wakeTime = true && this.isSetWakeTime();
    boolean that_present_wakeTime = true && that.isSetWakeTime();
    if (this_present_wakeTime || that_present_wakeTime) {
      if (!(this_present_wakeTime && that_present_wakeTime))
        return false;
      if (!this.wakeTime.equals(that.wakeTime))
        return false;
    }

    boolean this_present_lightTime = true && this.isSetLightTime();
    boolean that_present_lightTime = true && that.isSetLightTime();
    if (this_present_lightTime || that_present_lightTime) {
      if (!(this_present_lightTime && that_present_lightTime))
        return false;
      if (!this.lightTime.equals(that.lightTime))
        return false;
    }

    boolean this_present_moderateTime = true && this.isSetModerateTime();
    boolean that_present_moderateTime = true && that.isSetModerateTime();
    if (this_present_moderateTime || that_present_moderateTime) {
      if (!(this_present_moderateTime && that_present_moderateTime))
        return false;
      if (!this.moderateTime.equals(that.moderateTime))
        return false;
    }

    boolean this_present_deepTime = true && this.isSetDeepTime();
    boolean that_present_deepTime = true && that.isSetDeepTime();
    if (this_present_deepTime || that_present_deepTime) {
      if (!(this_present_deepTime && that_present_deepTime))
        return false;
      if (!this.deepTime.equals(that.deepTime))
        return false;
    }

    // Int fields are treated as always present here, so only the numbers are compared. An unset 0
    // equals a set 0, and an unset field holding 7 differs from one holding 3.
    boolean this_present_bodymovementTimes = true;
    boolean that_present_bodymovementTimes = true;
    if (this_present_bodymovementTimes || that_present_bodymovementTimes) {
      if (!(this_present_bodymovementTimes && that_present_bodymovementTimes))
        return false;
      if (this.bodymovementTimes != that.bodymovementTimes)
        return false;
    }

    boolean this_present_evaluateValue = true;
    boolean that_present_evaluateValue = true;
    if (this_present_evaluateValue || that_present_evaluateValue) {
      if (!(this_present_evaluateValue && that_present_evaluateValue))
        return false;
      if (this.evaluateValue != that.evaluateValue)
        return false;
    }

    boolean this_present_curve = true && this.isSetCurve();
    boolean that_present_curve = true && that.isSetCurve();
    if (this_present_curve || that_present_curve) {
      if (!(this_present_curve && that_present_curve))
        return false;
      if (!this.curve.equals(that.curve))
        return false;
    }

    boolean this_present_temperature = true && this.isSetTemperature();
    boolean that_present_temperature = true && that.isSetTemperature();
    if (this_present_temperature || that_present_temperature) {
      if (!(this_present_temperature && that_present_temperature))
        return false;
      if (!this.temperature.equals(that.temperature))
        return false;
    }

    boolean this_present_humidity = true && this.isSetHumidity();
    boolean that_present_humidity = true && that.isSetHumidity();
    if (this_present_humidity || that_present_humidity) {
      if (!(this_present_humidity && that_present_humidity))
        return false;
      if (!this.humidity.equals(that.humidity))
        return false;
    }

    boolean this_present_updateTime = true && this.isSetUpdateTime();
    boolean that_present_updateTime = true && that.isSetUpdateTime();
    if (this_present_updateTime || that_present_updateTime) {
      if (!(this_present_updateTime && that_present_updateTime))
        return false;
      if (!this.updateTime.equals(that.updateTime))
        return false;
    }

    boolean this_present_deviceVerson = true && this.isSetDeviceVerson();
    boolean that_present_deviceVerson = true && that.isSetDeviceVerson();
    if (this_present_deviceVerson || that_present_deviceVerson) {
      if (!(this_present_deviceVerson && that_present_deviceVerson))
        return false;
      if (!this.deviceVerson.equals(that.deviceVerson))
        return false;
    }

    boolean this_present_breathCurve = true && this.isSetBreathCurve();
    boolean that_present_breathCurve = true && that.isSetBreathCurve();
    if (this_present_breathCurve || that_present_breathCurve) {
      if (!(this_present_breathCurve && that_present_breathCurve))
        return false;
      if (!this.breathCurve.equals(that.breathCurve))
        return false;
    }

    boolean this_present_heartCurve = true && this.isSetHeartCurve();
    boolean that_present_heartCurve = true && that.isSetHeartCurve();
    if (this_present_heartCurve || that_present_heartCurve) {
      if (!(this_present_heartCurve && that_present_heartCurve))
        return false;
      if (!this.heartCurve.equals(that.heartCurve))
        return false;
    }

    // The six breath and heart ints use the same value-only comparison; their presence bits play
    // no part in equals.
    boolean this_present_sleepAverageBreath = true;
    boolean that_present_sleepAverageBreath = true;
    if (this_present_sleepAverageBreath || that_present_sleepAverageBreath) {
      if (!(this_present_sleepAverageBreath && that_present_sleepAverageBreath))
        return false;
      if (this.sleepAverageBreath != that.sleepAverageBreath)
        return false;
    }

    boolean this_present_sleepMaxBreath = true;
    boolean that_present_sleepMaxBreath = true;
    if (this_present_sleepMaxBreath || that_present_sleepMaxBreath) {
      if (!(this_present_sleepMaxBreath && that_present_sleepMaxBreath))
        return false;
      if (this.sleepMaxBreath != that.sleepMaxBreath)
        return false;
    }

    boolean this_present_sleepMinBreath = true;
    boolean that_present_sleepMinBreath = true;
    if (this_present_sleepMinBreath || that_present_sleepMinBreath) {
      if (!(this_present_sleepMinBreath && that_present_sleepMinBreath))
        return false;
      if (this.sleepMinBreath != that.sleepMinBreath)
        return false;
    }

    boolean this_present_sleepAverageHeart = true;
    boolean that_present_sleepAverageHeart = true;
    if (this_present_sleepAverageHeart || that_present_sleepAverageHeart) {
      if (!(this_present_sleepAverageHeart && that_present_sleepAverageHeart))
        return false;
      if (this.sleepAverageHeart != that.sleepAverageHeart)
        return false;
    }

    boolean this_present_sleepMaxHeart = true;
    boolean that_present_sleepMaxHeart = true;
    if (this_present_sleepMaxHeart || that_present_sleepMaxHeart) {
      if (!(this_present_sleepMaxHeart && that_present_sleepMaxHeart))
        return false;
      if (this.sleepMaxHeart != that.sleepMaxHeart)
        return false;
    }

    boolean this_present_sleepMinHeart = true;
    boolean that_present_sleepMinHeart = true;
    if (this_present_sleepMinHeart || that_present_sleepMinHeart) {
      if (!(this_present_sleepMinHeart && that_present_sleepMinHeart))
        return false;
      if (this.sleepMinHeart != that.sleepMinHeart)
        return false;
    }

    boolean this_present_breathValidNum = true && this.isSetBreathValidNum();
    boolean that_present_breathValidNum = true && that.isSetBreathValidNum();
    if (this_present_breathValidNum || that_present_breathValidNum) {
      if (!(this_present_breathValidNum && that_present_breathValidNum))
        return false;
      if (!this.breathValidNum.equals(that.breathValidNum))
        return false;
    }

    boolean this_present_heartRateValidNum = true && this.isSetHeartRateValidNum();
    boolean that_present_heartRateValidNum = true && that.isSetHeartRateValidNum();
    if (this_present_heartRateValidNum || that_present_heartRateValidNum) {
      if (!(this_present_heartRateValidNum && that_present_heartRateValidNum))
        return false;
      if (!this.heartRateValidNum.equals(that.heartRateValidNum))
        return false;
    }

    boolean this_present_bodyMovementMax = true && this.isSetBodyMovementMax();
    boolean that_present_bodyMovementMax = true && that.isSetBodyMovementMax();
    if (this_present_bodyMovementMax || that_present_bodyMovementMax) {
      if (!(this_present_bodyMovementMax && that_present_bodyMovementMax))
        return false;
      if (!this.bodyMovementMax.equals(that.bodyMovementMax))
        return false;
    }

    boolean this_present_bodyMovementPrana = true && this.isSetBodyMovementPrana();
    boolean that_present_bodyMovementPrana = true && that.isSetBodyMovementPrana();
    if (this_present_bodyMovementPrana || that_present_bodyMovementPrana) {
      if (!(this_present_bodyMovementPrana && that_present_bodyMovementPrana))
        return false;
      if (!this.bodyMovementPrana.equals(that.bodyMovementPrana))
        return false;
    }

    boolean this_present_sleepDeviceType = true && this.isSetSleepDeviceType();
    boolean that_present_sleepDeviceType = true && that.isSetSleepDeviceType();
    if (this_present_sleepDeviceType || that_present_sleepDeviceType) {
      if (!(this_present_sleepDeviceType && that_present_sleepDeviceType))
        return false;
      if (!this.sleepDeviceType.equals(that.sleepDeviceType))
        return false;
    }

    boolean this_present_sleepEfficiency = true && this.isSetSleepEfficiency();
    boolean that_present_sleepEfficiency = true && that.isSetSleepEfficiency();
    if (this_present_sleepEfficiency || that_present_sleepEfficiency) {
      if (!(this_present_sleepEfficiency && that_present_sleepEfficiency))
        return false;
      if (!this.sleepEfficiency.equals(that.sleepEfficiency))
        return false;
    }

    boolean this_present_fallSleepSpeed = true && this.isSetFallSleepSpeed();
    boolean that_present_fallSleepSpeed = true && that.isSetFallSleepSpeed();
    if (this_present_fallSleepSpeed || that_present_fallSleepSpeed) {
      if (!(this_present_fallSleepSpeed && that_present_fallSleepSpeed))
        return false;
      if (!this.fallSleepSpeed.equals(that.fallSleepSpeed))
        return false;
    }

    boolean this_present_sleepDegree = true && this.isSetSleepDegree();
    boolean that_present_sleepDegree = true && that.isSetSleepDegree();
    if (this_present_sleepDegree || that_present_sleepDegree) {
      if (!(this_present_sleepDegree && that_present_sleepDegree))
        return false;
      if (!this.sleepDegree.equals(that.sleepDegree))
        return false;
    }

    boolean this_present_sleepDuration = true && this.isSetSleepDuration();
    boolean that_present_sleepDuration = true && that.isSetSleepDuration();
    if (this_present_sleepDuration || that_present_sleepDuration) {
      if (!(this_present_sleepDuration && that_present_sleepDuration))
        return false;
      if (!this.sleepDuration.equals(that.sleepDuration))
        return false;
    }

    boolean this_present_lightSleepRatio = true && this.isSetLightSleepRatio();
    boolean that_present_lightSleepRatio = true && that.isSetLightSleepRatio();
    if (this_present_lightSleepRatio || that_present_lightSleepRatio) {
      if (!(this_present_lightSleepRatio && that_present_lightSleepRatio))
        return false;
      if (!this.lightSleepRatio.equals(that.lightSleepRatio))
        return false;
    }

    boolean this_present_awakeSleepRatio = true && this.isSetAwakeSleepRatio();
    boolean that_present_awakeSleepRatio = true && that.isSetAwakeSleepRatio();
    if (this_present_awakeSleepRatio || that_present_awakeSleepRatio) {
      if (!(this_present_awakeSleepRatio && that_present_awakeSleepRatio))
        return false;
      if (!this.awakeSleepRatio.equals(that.awakeSleepRatio))
        return false;
    }

    boolean this_present_moderateSleepRatio = true && this.isSetModerateSleepRatio();
    boolean that_present_moderateSleepRatio = true && that.isSetModerateSleepRatio();
    if (this_present_moderateSleepRatio || that_present_moderateSleepRatio) {
      if (!(this_present_moderateSleepRatio && that_present_moderateSleepRatio))
        return false;
      if (!this.moderateSleepRatio.equals(that.moderateSleepRatio))
        return false;
    }

    boolean this_present_deepSleepRatio = true && this.isSetDeepSleepRatio();
    boolean that_present_deepSleepRatio = true && that.isSetDeepSleepRatio();
    if (this_present_deepSleepRatio || that_present_deepSleepRatio) {
      if (!(this_present_deepSleepRatio && that_present_deepSleepRatio))
        return false;
      if (!this.deepSleepRatio.equals(that.deepSleepRatio))
        return false;
    }

    // Reached only when all 37 fields agree under the rules above.
    return true;
  }

  /**
   * Every instance returns 0. Since no field feeds the hash, objects that equals calls equal
   * always get the same hash.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders instances field by field in id order. At each field an unset value sorts before a set
   * one, and two set values compare by value. The first non-zero result decides the order.
   */
  public int compareTo(SleepData other) {
    // Instances of different runtime classes are ordered by class name instead of by their fields.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    SleepData typedOther = (SleepData)other;

    // Boolean.compareTo puts false before true. If this dataId is null and the other's is "a", the
    // result is -1, so the unset instance sorts first.
    lastComparison = Boolean.valueOf(isSetDataId()).compareTo(typedOther.isSetDataId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDataId()) {
      // Reached only when both values are set, because the presence comparison above returns
      // whenever they differ. Strings compare in String.compareTo order, so "10" sorts before "9".
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dataId, typedOther.dataId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(typedOther.isSetUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.userId, typedOther.userId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceId()).compareTo(typedOther.isSetDeviceId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceId, typedOther.deviceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStartTime()).compareTo(typedOther.isSetStartTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStartTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.startTime, typedOther.startTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEndTime()).compareTo(typedOther.isSetEndTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEndTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.endTime, typedOther.endTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWakeTime()).compareTo(typedOther.isSetWakeTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWakeTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.wakeTime, typedOther.wakeTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLightTime()).compareTo(typedOther.isSetLightTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLightTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lightTime, typedOther.lightTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModerateTime()).compareTo(typedOther.isSetModerateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModerateTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.moderateTime, typedOther.moderateTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeepTime()).compareTo(typedOther.isSetDeepTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeepTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deepTime, typedOther.deepTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, presence counts here: an unset 0 compared with a set 0 returns -1.
    lastComparison = Boolean.valueOf(isSetBodymovementTimes()).compareTo(typedOther.isSetBodymovementTimes());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodymovementTimes()) {
      // Ints compare numerically, so 3 against 12 gives -1 and 12 against 3 gives 1.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bodymovementTimes, typedOther.bodymovementTimes);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEvaluateValue()).compareTo(typedOther.isSetEvaluateValue());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEvaluateValue()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.evaluateValue, typedOther.evaluateValue);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurve()).compareTo(typedOther.isSetCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurve()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.curve, typedOther.curve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTemperature()).compareTo(typedOther.isSetTemperature());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTemperature()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.temperature, typedOther.temperature);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHumidity()).compareTo(typedOther.isSetHumidity());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHumidity()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.humidity, typedOther.humidity);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdateTime()).compareTo(typedOther.isSetUpdateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdateTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updateTime, typedOther.updateTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceVerson()).compareTo(typedOther.isSetDeviceVerson());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceVerson()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceVerson, typedOther.deviceVerson);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBreathCurve()).compareTo(typedOther.isSetBreathCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBreathCurve()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.breathCurve, typedOther.breathCurve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHeartCurve()).compareTo(typedOther.isSetHeartCurve());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHeartCurve()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.heartCurve, typedOther.heartCurve);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepAverageBreath()).compareTo(typedOther.isSetSleepAverageBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepAverageBreath()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepAverageBreath, typedOther.sleepAverageBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMaxBreath()).compareTo(typedOther.isSetSleepMaxBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMaxBreath()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepMaxBreath, typedOther.sleepMaxBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMinBreath()).compareTo(typedOther.isSetSleepMinBreath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMinBreath()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepMinBreath, typedOther.sleepMinBreath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepAverageHeart()).compareTo(typedOther.isSetSleepAverageHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepAverageHeart()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepAverageHeart, typedOther.sleepAverageHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMaxHeart()).compareTo(typedOther.isSetSleepMaxHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMaxHeart()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepMaxHeart, typedOther.sleepMaxHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepMinHeart()).compareTo(typedOther.isSetSleepMinHeart());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepMinHeart()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepMinHeart, typedOther.sleepMinHeart);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBreathValidNum()).compareTo(typedOther.isSetBreathValidNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBreathValidNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.breathValidNum, typedOther.breathValidNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHeartRateValidNum()).compareTo(typedOther.isSetHeartRateValidNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHeartRateValidNum()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.heartRateValidNum, typedOther.heartRateValidNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBodyMovementMax()).compareTo(typedOther.isSetBodyMovementMax());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodyMovementMax()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bodyMovementMax, typedOther.bodyMovementMax);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBodyMovementPrana()).compareTo(typedOther.isSetBodyMovementPrana());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBodyMovementPrana()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bodyMovementPrana, typedOther.bodyMovementPrana);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepDeviceType()).compareTo(typedOther.isSetSleepDeviceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepDeviceType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepDeviceType, typedOther.sleepDeviceType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepEfficiency()).compareTo(typedOther.isSetSleepEfficiency());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepEfficiency()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepEfficiency, typedOther.sleepEfficiency);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFallSleepSpeed()).compareTo(typedOther.isSetFallSleepSpeed());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFallSleepSpeed()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fallSleepSpeed, typedOther.fallSleepSpeed);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepDegree()).compareTo(typedOther.isSetSleepDegree());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepDegree()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepDegree, typedOther.sleepDegree);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSleepDuration()).compareTo(typedOther.isSetSleepDuration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSleepDuration()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sleepDuration, typedOther.sleepDuration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLightSleepRatio()).compareTo(typedOther.isSetLightSleepRatio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLightSleepRatio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lightSleepRatio, typedOther.lightSleepRatio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAwakeSleepRatio()).compareTo(typedOther.isSetAwakeSleepRatio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAwakeSleepRatio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.awakeSleepRatio, typedOther.awakeSleepRatio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModerateSleepRatio()).compareTo(typedOther.isSetModerateSleepRatio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModerateSleepRatio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.moderateSleepRatio, typedOther.moderateSleepRatio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeepSleepRatio()).compareTo(typedOther.isSetDeepSleepRatio());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeepSleepRatio()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deepSleepRatio, typedOther.deepSleepRatio);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched in both presence and value.
    return 0;
  }

  /**
   * Delegates to the enum's id lookup, so unknown ids give null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the codec by the protocol's reported scheme and decodes into this instance. Only fields
   * present in the input are overwritten.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same lookup for encoding. The standard codec calls validate before writing; the tuple
   * codec does not.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  /**
   * Lists all 37 fields in id order as name:value pairs separated by ", ". Null strings print as
   * null, and ints print their stored number whether set or not.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("SleepData(");
    boolean first = true;

    sb.append("dataId:");
    if (this.dataId == null) {
      sb.append("null");
    } else {
      sb.append(this.dataId);
    }
    // first becomes false after the first field, so every later field gets a ", " before it and
    // the first field does not.
    first = false;
    if (!first) sb.append(", ");
    sb.append("userId:");
    if (this.userId == null) {
      sb.append("null");
    } else {
      sb.append(this.userId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deviceId:");
    if (this.deviceId == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("startTime:");
    if (this.startTime == null) {
      sb.append("null");
    } else {
      sb.append(this.startTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("endTime:");
    if (this.endTime == null) {
      sb.append("null");
    } else {
      sb.append(this.endTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("wakeTime:");
    if (this.wakeTime == null) {
      sb.append("null");
    } else {
      sb.append(this.wakeTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("lightTime:");
    if (this.lightTime == null) {
      sb.append("null");
    } else {
      sb.append(this.lightTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("moderateTime:");
    if (this.moderateTime == null) {
      sb.append("null");
    } else {
      sb.append(this.moderateTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deepTime:");
    if (this.deepTime == null) {
      sb.append("null");
    } else {
      sb.append(this.deepTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodymovementTimes:");
    sb.append(this.bodymovementTimes);
    first = false;
    if (!first) sb.append(", ");
    sb.append("evaluateValue:");
    sb.append(this.evaluateValue);
    first = false;
    if (!first) sb.append(", ");
    sb.append("curve:");
    if (this.curve == null) {
      sb.append("null");
    } else {
      sb.append(this.curve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("temperature:");
    if (this.temperature == null) {
      sb.append("null");
    } else {
      sb.append(this.temperature);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("humidity:");
    if (this.humidity == null) {
      sb.append("null");
    } else {
      sb.append(this.humidity);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("updateTime:");
    if (this.updateTime == null) {
      sb.append("null");
    } else {
      sb.append(this.updateTime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deviceVerson:");
    if (this.deviceVerson == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceVerson);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("breathCurve:");
    if (this.breathCurve == null) {
      sb.append("null");
    } else {
      sb.append(this.breathCurve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("heartCurve:");
    if (this.heartCurve == null) {
      sb.append("null");
    } else {
      sb.append(this.heartCurve);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepAverageBreath:");
    sb.append(this.sleepAverageBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMaxBreath:");
    sb.append(this.sleepMaxBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMinBreath:");
    sb.append(this.sleepMinBreath);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepAverageHeart:");
    sb.append(this.sleepAverageHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMaxHeart:");
    sb.append(this.sleepMaxHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepMinHeart:");
    sb.append(this.sleepMinHeart);
    first = false;
    if (!first) sb.append(", ");
    sb.append("breathValidNum:");
    if (this.breathValidNum == null) {
      sb.append("null");
    } else {
      sb.append(this.breathValidNum);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("heartRateValidNum:");
    if (this.heartRateValidNum == null) {
      sb.append("null");
    } else {
      sb.append(this.heartRateValidNum);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodyMovementMax:");
    if (this.bodyMovementMax == null) {
      sb.append("null");
    } else {
      sb.append(this.bodyMovementMax);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bodyMovementPrana:");
    if (this.bodyMovementPrana == null) {
      sb.append("null");
    } else {
      sb.append(this.bodyMovementPrana);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepDeviceType:");
    if (this.sleepDeviceType == null) {
      sb.append("null");
    } else {
      sb.append(this.sleepDeviceType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepEfficiency:");
    if (this.sleepEfficiency == null) {
      sb.append("null");
    } else {
      sb.append(this.sleepEfficiency);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("fallSleepSpeed:");
    if (this.fallSleepSpeed == null) {
      sb.append("null");
    } else {
      sb.append(this.fallSleepSpeed);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepDegree:");
    if (this.sleepDegree == null) {
      sb.append("null");
    } else {
      sb.append(this.sleepDegree);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sleepDuration:");
    if (this.sleepDuration == null) {
      sb.append("null");
    } else {
      sb.append(this.sleepDuration);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("lightSleepRatio:");
    if (this.lightSleepRatio == null) {
      sb.append("null");
    } else {
      sb.append(this.lightSleepRatio);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("awakeSleepRatio:");
    if (this.awakeSleepRatio == null) {
      sb.append("null");
    } else {
      sb.append(this.awakeSleepRatio);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("moderateSleepRatio:");
    if (this.moderateSleepRatio == null) {
      sb.append("null");
    } else {
      sb.append(this.moderateSleepRatio);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("deepSleepRatio:");
    if (this.deepSleepRatio == null) {
      sb.append("null");
    } else {
      sb.append(this.deepSleepRatio);
    }
    // Closes the parenthesis opened in the StringBuilder's initial "SleepData(" text.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Nothing is required, so this never throws. Both standard-codec methods still call it.
   */
  public void validate() throws org.apache.thrift.TException {
    // no required fields to check
  }

  /**
   * Java serialization writes the Thrift compact encoding instead of the default field-by-field
   * form. The serialized bytes follow the field ids, not the Java field layout.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // writeObject may only throw IOException, so any TException is wrapped in one.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject: decodes the compact encoding into the new object.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // field initializers do not run during deserialization
      __isset_bit_vector = new BitSet(1);
      // The BitSet must exist before this call, because the decoder's setXIsSet calls on int
      // fields write into it. Without it, the first int field read would throw
      // NullPointerException.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Builds a new, stateless codec on each getScheme call.
   */
  private static class SleepDataStandardSchemeFactory implements SchemeFactory {
    public SleepDataStandardScheme getScheme() {
      return new SleepDataStandardScheme();
    }
  }

  /**
   * Tagged codec: every field travels with its id and type, so fields may arrive in any order and
   * unknown ids are skipped.
   */
  private static class SleepDataStandardScheme extends StandardScheme<SleepData> {

    /**
     * Does not clear the struct first. A field missing from the input keeps whatever value and
     * presence it already had.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, SleepData struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Loops over field headers until the STOP marker.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Dispatches on the field id, and each case also checks the wire type. An id with an
        // unexpected type is skipped rather than misread; for example, id 10 arriving as STRING
        // leaves bodymovementTimes unchanged.
        switch (schemeField.id) {
          case 1: // DATA_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.dataId = iprot.readString();
              // For string fields this call does nothing, since true is ignored; presence comes
              // from the non-null value just read.
              struct.setDataIdIsSet(true);
            } else { 
              // skip consumes the whole value of the given type, keeping the stream aligned on the
              // next field header.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.userId = iprot.readString();
              struct.setUserIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DEVICE_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.deviceId = iprot.readString();
              struct.setDeviceIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // START_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.startTime = iprot.readString();
              struct.setStartTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // END_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.endTime = iprot.readString();
              struct.setEndTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // WAKE_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.wakeTime = iprot.readString();
              struct.setWakeTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // LIGHT_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.lightTime = iprot.readString();
              struct.setLightTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // MODERATE_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.moderateTime = iprot.readString();
              struct.setModerateTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // DEEP_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.deepTime = iprot.readString();
              struct.setDeepTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // BODYMOVEMENT_TIMES
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // For int fields the bit must be set here, or the value just read would count as
              // absent.
              struct.bodymovementTimes = iprot.readI32();
              struct.setBodymovementTimesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // EVALUATE_VALUE
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.evaluateValue = iprot.readI32();
              struct.setEvaluateValueIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // CURVE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.curve = iprot.readString();
              struct.setCurveIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // TEMPERATURE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.temperature = iprot.readString();
              struct.setTemperatureIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // HUMIDITY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.humidity = iprot.readString();
              struct.setHumidityIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // UPDATE_TIME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.updateTime = iprot.readString();
              struct.setUpdateTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // DEVICE_VERSON
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.deviceVerson = iprot.readString();
              struct.setDeviceVersonIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // BREATH_CURVE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.breathCurve = iprot.readString();
              struct.setBreathCurveIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // HEART_CURVE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.heartCurve = iprot.readString();
              struct.setHeartCurveIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // SLEEP_AVERAGE_BREATH
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The breath and heart ints follow the same pattern with presence bits 2 to 7.
              struct.sleepAverageBreath = iprot.readI32();
              struct.setSleepAverageBreathIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // SLEEP_MAX_BREATH
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.sleepMaxBreath = iprot.readI32();
              struct.setSleepMaxBreathIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // SLEEP_MIN_BREATH
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.sleepMinBreath = iprot.readI32();
              struct.setSleepMinBreathIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // SLEEP_AVERAGE_HEART
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.sleepAverageHeart = iprot.readI32();
              struct.setSleepAverageHeartIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // SLEEP_MAX_HEART
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.sleepMaxHeart = iprot.readI32();
              struct.setSleepMaxHeartIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // SLEEP_MIN_HEART
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.sleepMinHeart = iprot.readI32();
              struct.setSleepMinHeartIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // BREATH_VALID_NUM
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.breathValidNum = iprot.readString();
              struct.setBreathValidNumIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // HEART_RATE_VALID_NUM
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.heartRateValidNum = iprot.readString();
              struct.setHeartRateValidNumIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27: // BODY_MOVEMENT_MAX
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.bodyMovementMax = iprot.readString();
              struct.setBodyMovementMaxIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28: // BODY_MOVEMENT_PRANA
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.bodyMovementPrana = iprot.readString();
              struct.setBodyMovementPranaIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29: // SLEEP_DEVICE_TYPE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.sleepDeviceType = iprot.readString();
              struct.setSleepDeviceTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 30: // SLEEP_EFFICIENCY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.sleepEfficiency = iprot.readString();
              struct.setSleepEfficiencyIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 31: // FALL_SLEEP_SPEED
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.fallSleepSpeed = iprot.readString();
              struct.setFallSleepSpeedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 32: // SLEEP_DEGREE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.sleepDegree = iprot.readString();
              struct.setSleepDegreeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 33: // SLEEP_DURATION
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.sleepDuration = iprot.readString();
              struct.setSleepDurationIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 34: // LIGHT_SLEEP_RATIO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.lightSleepRatio = iprot.readString();
              struct.setLightSleepRatioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 35: // AWAKE_SLEEP_RATIO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.awakeSleepRatio = iprot.readString();
              struct.setAwakeSleepRatioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 36: // MODERATE_SLEEP_RATIO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.moderateSleepRatio = iprot.readString();
              struct.setModerateSleepRatioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 37: // DEEP_SLEEP_RATIO
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.deepSleepRatio = iprot.readString();
              struct.setDeepSleepRatioIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids outside 1 to 37 are skipped, so input carrying extra fields still decodes.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field before the next readFieldBegin.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after decoding; with no required fields it always passes.
      struct.validate();
    }

    /**
     * Validates, then writes the struct header, the fields in id order and the STOP marker.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, SleepData struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // String fields are written only when non-null, so an unset string is simply absent from the
      // output.
      if (struct.dataId != null) {
        oprot.writeFieldBegin(DATA_ID_FIELD_DESC);
        oprot.writeString(struct.dataId);
        oprot.writeFieldEnd();
      }
      if (struct.userId != null) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeString(struct.userId);
        oprot.writeFieldEnd();
      }
      if (struct.deviceId != null) {
        oprot.writeFieldBegin(DEVICE_ID_FIELD_DESC);
        oprot.writeString(struct.deviceId);
        oprot.writeFieldEnd();
      }
      if (struct.startTime != null) {
        oprot.writeFieldBegin(START_TIME_FIELD_DESC);
        oprot.writeString(struct.startTime);
        oprot.writeFieldEnd();
      }
      if (struct.endTime != null) {
        oprot.writeFieldBegin(END_TIME_FIELD_DESC);
        oprot.writeString(struct.endTime);
        oprot.writeFieldEnd();
      }
      if (struct.wakeTime != null) {
        oprot.writeFieldBegin(WAKE_TIME_FIELD_DESC);
        oprot.writeString(struct.wakeTime);
        oprot.writeFieldEnd();
      }
      if (struct.lightTime != null) {
        oprot.writeFieldBegin(LIGHT_TIME_FIELD_DESC);
        oprot.writeString(struct.lightTime);
        oprot.writeFieldEnd();
      }
      if (struct.moderateTime != null) {
        oprot.writeFieldBegin(MODERATE_TIME_FIELD_DESC);
        oprot.writeString(struct.moderateTime);
        oprot.writeFieldEnd();
      }
      if (struct.deepTime != null) {
        oprot.writeFieldBegin(DEEP_TIME_FIELD_DESC);
        oprot.writeString(struct.deepTime);
        oprot.writeFieldEnd();
      }
      // Int fields are written every time, even with a clear bit. A reader of this output
      // therefore sees all eight as present, and unset ones arrive as their stored number.
      oprot.writeFieldBegin(BODYMOVEMENT_TIMES_FIELD_DESC);
      oprot.writeI32(struct.bodymovementTimes);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(EVALUATE_VALUE_FIELD_DESC);
      oprot.writeI32(struct.evaluateValue);
      oprot.writeFieldEnd();
      if (struct.curve != null) {
        oprot.writeFieldBegin(CURVE_FIELD_DESC);
        oprot.writeString(struct.curve);
        oprot.writeFieldEnd();
      }
      if (struct.temperature != null) {
        oprot.writeFieldBegin(TEMPERATURE_FIELD_DESC);
        oprot.writeString(struct.temperature);
        oprot.writeFieldEnd();
      }
      if (struct.humidity != null) {
        oprot.writeFieldBegin(HUMIDITY_FIELD_DESC);
        oprot.writeString(struct.humidity);
        oprot.writeFieldEnd();
      }
      if (struct.updateTime != null) {
        oprot.writeFieldBegin(UPDATE_TIME_FIELD_DESC);
        oprot.writeString(struct.updateTime);
        oprot.writeFieldEnd();
      }
      if (struct.deviceVerson != null) {
        oprot.writeFieldBegin(DEVICE_VERSON_FIELD_DESC);
        oprot.writeString(struct.deviceVerson);
        oprot.writeFieldEnd();
      }
      if (struct.breathCurve != null) {
        oprot.writeFieldBegin(BREATH_CURVE_FIELD_DESC);
        oprot.writeString(struct.breathCurve);
        oprot.writeFieldEnd();
      }
      if (struct.heartCurve != null) {
        oprot.writeFieldBegin(HEART_CURVE_FIELD_DESC);
        oprot.writeString(struct.heartCurve);
        oprot.writeFieldEnd();
      }
      // The six breath and heart ints, ids 19 to 24, are likewise written unconditionally.
      oprot.writeFieldBegin(SLEEP_AVERAGE_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepAverageBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MAX_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepMaxBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MIN_BREATH_FIELD_DESC);
      oprot.writeI32(struct.sleepMinBreath);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_AVERAGE_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepAverageHeart);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MAX_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepMaxHeart);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SLEEP_MIN_HEART_FIELD_DESC);
      oprot.writeI32(struct.sleepMinHeart);
      oprot.writeFieldEnd();
      if (struct.breathValidNum != null) {
        oprot.writeFieldBegin(BREATH_VALID_NUM_FIELD_DESC);
        oprot.writeString(struct.breathValidNum);
        oprot.writeFieldEnd();
      }
      if (struct.heartRateValidNum != null) {
        oprot.writeFieldBegin(HEART_RATE_VALID_NUM_FIELD_DESC);
        oprot.writeString(struct.heartRateValidNum);
        oprot.writeFieldEnd();
      }
      if (struct.bodyMovementMax != null) {
        oprot.writeFieldBegin(BODY_MOVEMENT_MAX_FIELD_DESC);
        oprot.writeString(struct.bodyMovementMax);
        oprot.writeFieldEnd();
      }
      if (struct.bodyMovementPrana != null) {
        oprot.writeFieldBegin(BODY_MOVEMENT_PRANA_FIELD_DESC);
        oprot.writeString(struct.bodyMovementPrana);
        oprot.writeFieldEnd();
      }
      if (struct.sleepDeviceType != null) {
        oprot.writeFieldBegin(SLEEP_DEVICE_TYPE_FIELD_DESC);
        oprot.writeString(struct.sleepDeviceType);
        oprot.writeFieldEnd();
      }
      if (struct.sleepEfficiency != null) {
        oprot.writeFieldBegin(SLEEP_EFFICIENCY_FIELD_DESC);
        oprot.writeString(struct.sleepEfficiency);
        oprot.writeFieldEnd();
      }
      if (struct.fallSleepSpeed != null) {
        oprot.writeFieldBegin(FALL_SLEEP_SPEED_FIELD_DESC);
        oprot.writeString(struct.fallSleepSpeed);
        oprot.writeFieldEnd();
      }
      if (struct.sleepDegree != null) {
        oprot.writeFieldBegin(SLEEP_DEGREE_FIELD_DESC);
        oprot.writeString(struct.sleepDegree);
        oprot.writeFieldEnd();
      }
      if (struct.sleepDuration != null) {
        oprot.writeFieldBegin(SLEEP_DURATION_FIELD_DESC);
        oprot.writeString(struct.sleepDuration);
        oprot.writeFieldEnd();
      }
      if (struct.lightSleepRatio != null) {
        oprot.writeFieldBegin(LIGHT_SLEEP_RATIO_FIELD_DESC);
        oprot.writeString(struct.lightSleepRatio);
        oprot.writeFieldEnd();
      }
      if (struct.awakeSleepRatio != null) {
        oprot.writeFieldBegin(AWAKE_SLEEP_RATIO_FIELD_DESC);
        oprot.writeString(struct.awakeSleepRatio);
        oprot.writeFieldEnd();
      }
      if (struct.moderateSleepRatio != null) {
        oprot.writeFieldBegin(MODERATE_SLEEP_RATIO_FIELD_DESC);
        oprot.writeString(struct.moderateSleepRatio);
        oprot.writeFieldEnd();
      }
      if (struct.deepSleepRatio != null) {
        oprot.writeFieldBegin(DEEP_SLEEP_RATIO_FIELD_DESC);
        oprot.writeString(struct.deepSleepRatio);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the read loop on the receiving side. Without it, the reader
      // would take the following bytes as more field headers.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Same stateless factory pattern, for the tuple codec.
   */
  private static class SleepDataTupleSchemeFactory implements SchemeFactory {
    public SleepDataTupleScheme getScheme() {
      return new SleepDataTupleScheme();
    }
  }

  /**
   * Positional codec: no ids or types go on the wire, only a presence mask and the present values.
   * Both sides must therefore have the same 37 fields in the same order.
   */
  private static class SleepDataTupleScheme extends TupleScheme<SleepData> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, SleepData struct) throws org.apache.thrift.TException {
      // Works only with TTupleProtocol; any other protocol makes this cast throw
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n marks field id n+1 as present. For a record with only dataId and evaluateValue set,
      // bits 0 and 10 are on.
      BitSet optionals = new BitSet();
      if (struct.isSetDataId()) {
        optionals.set(0);
      }
      if (struct.isSetUserId()) {
        optionals.set(1);
      }
      if (struct.isSetDeviceId()) {
        optionals.set(2);
      }
      if (struct.isSetStartTime()) {
        optionals.set(3);
      }
      if (struct.isSetEndTime()) {
        optionals.set(4);
      }
      if (struct.isSetWakeTime()) {
        optionals.set(5);
      }
      if (struct.isSetLightTime()) {
        optionals.set(6);
      }
      if (struct.isSetModerateTime()) {
        optionals.set(7);
      }
      if (struct.isSetDeepTime()) {
        optionals.set(8);
      }
      // For int fields, presence comes from the BitSet. A value assigned directly to the public
      // field without setting its bit is not sent.
      if (struct.isSetBodymovementTimes()) {
        optionals.set(9);
      }
      if (struct.isSetEvaluateValue()) {
        optionals.set(10);
      }
      if (struct.isSetCurve()) {
        optionals.set(11);
      }
      if (struct.isSetTemperature()) {
        optionals.set(12);
      }
      if (struct.isSetHumidity()) {
        optionals.set(13);
      }
      if (struct.isSetUpdateTime()) {
        optionals.set(14);
      }
      if (struct.isSetDeviceVerson()) {
        optionals.set(15);
      }
      if (struct.isSetBreathCurve()) {
        optionals.set(16);
      }
      if (struct.isSetHeartCurve()) {
        optionals.set(17);
      }
      if (struct.isSetSleepAverageBreath()) {
        optionals.set(18);
      }
      if (struct.isSetSleepMaxBreath()) {
        optionals.set(19);
      }
      if (struct.isSetSleepMinBreath()) {
        optionals.set(20);
      }
      if (struct.isSetSleepAverageHeart()) {
        optionals.set(21);
      }
      if (struct.isSetSleepMaxHeart()) {
        optionals.set(22);
      }
      if (struct.isSetSleepMinHeart()) {
        optionals.set(23);
      }
      if (struct.isSetBreathValidNum()) {
        optionals.set(24);
      }
      if (struct.isSetHeartRateValidNum()) {
        optionals.set(25);
      }
      if (struct.isSetBodyMovementMax()) {
        optionals.set(26);
      }
      if (struct.isSetBodyMovementPrana()) {
        optionals.set(27);
      }
      if (struct.isSetSleepDeviceType()) {
        optionals.set(28);
      }
      if (struct.isSetSleepEfficiency()) {
        optionals.set(29);
      }
      if (struct.isSetFallSleepSpeed()) {
        optionals.set(30);
      }
      if (struct.isSetSleepDegree()) {
        optionals.set(31);
      }
      if (struct.isSetSleepDuration()) {
        optionals.set(32);
      }
      if (struct.isSetLightSleepRatio()) {
        optionals.set(33);
      }
      if (struct.isSetAwakeSleepRatio()) {
        optionals.set(34);
      }
      if (struct.isSetModerateSleepRatio()) {
        optionals.set(35);
      }
      if (struct.isSetDeepSleepRatio()) {
        optionals.set(36);
      }
      // Writes the mask with a fixed width of 37 bits, which takes 5 bytes. The reader must ask
      // for the same width.
      oprot.writeBitSet(optionals, 37);
      // Values follow in the same order as the mask bits. In the example with bits 0 and 10 set,
      // the stream holds the dataId string and then the evaluateValue I32.
      if (struct.isSetDataId()) {
        oprot.writeString(struct.dataId);
      }
      if (struct.isSetUserId()) {
        oprot.writeString(struct.userId);
      }
      if (struct.isSetDeviceId()) {
        oprot.writeString(struct.deviceId);
      }
      if (struct.isSetStartTime()) {
        oprot.writeString(struct.startTime);
      }
      if (struct.isSetEndTime()) {
        oprot.writeString(struct.endTime);
      }
      if (struct.isSetWakeTime()) {
        oprot.writeString(struct.wakeTime);
      }
      if (struct.isSetLightTime()) {
        oprot.writeString(struct.lightTime);
      }
      if (struct.isSetModerateTime()) {
        oprot.writeString(struct.moderateTime);
      }
      if (struct.isSetDeepTime()) {
        oprot.writeString(struct.deepTime);
      }
      // The I32s for ids 10 and 11 sit between deepTime and curve, matching mask bits 9 and 10.
      if (struct.isSetBodymovementTimes()) {
        oprot.writeI32(struct.bodymovementTimes);
      }
      if (struct.isSetEvaluateValue()) {
        oprot.writeI32(struct.evaluateValue);
      }
      if (struct.isSetCurve()) {
        oprot.writeString(struct.curve);
      }
      if (struct.isSetTemperature()) {
        oprot.writeString(struct.temperature);
      }
      if (struct.isSetHumidity()) {
        oprot.writeString(struct.humidity);
      }
      if (struct.isSetUpdateTime()) {
        oprot.writeString(struct.updateTime);
      }
      if (struct.isSetDeviceVerson()) {
        oprot.writeString(struct.deviceVerson);
      }
      if (struct.isSetBreathCurve()) {
        oprot.writeString(struct.breathCurve);
      }
      if (struct.isSetHeartCurve()) {
        oprot.writeString(struct.heartCurve);
      }
      // The six breath and heart ints go out only when their presence bits 2 to 7 are set, unlike
      // in the standard codec.
      if (struct.isSetSleepAverageBreath()) {
        oprot.writeI32(struct.sleepAverageBreath);
      }
      if (struct.isSetSleepMaxBreath()) {
        oprot.writeI32(struct.sleepMaxBreath);
      }
      if (struct.isSetSleepMinBreath()) {
        oprot.writeI32(struct.sleepMinBreath);
      }
      if (struct.isSetSleepAverageHeart()) {
        oprot.writeI32(struct.sleepAverageHeart);
      }
      if (struct.isSetSleepMaxHeart()) {
        oprot.writeI32(struct.sleepMaxHeart);
      }
      if (struct.isSetSleepMinHeart()) {
        oprot.writeI32(struct.sleepMinHeart);
      }
      if (struct.isSetBreathValidNum()) {
        oprot.writeString(struct.breathValidNum);
      }
      if (struct.isSetHeartRateValidNum()) {
        oprot.writeString(struct.heartRateValidNum);
      }
      if (struct.isSetBodyMovementMax()) {
        oprot.writeString(struct.bodyMovementMax);
      }
      if (struct.isSetBodyMovementPrana()) {
        oprot.writeString(struct.bodyMovementPrana);
      }
      if (struct.isSetSleepDeviceType()) {
        oprot.writeString(struct.sleepDeviceType);
      }
      if (struct.isSetSleepEfficiency()) {
        oprot.writeString(struct.sleepEfficiency);
      }
      if (struct.isSetFallSleepSpeed()) {
        oprot.writeString(struct.fallSleepSpeed);
      }
      if (struct.isSetSleepDegree()) {
        oprot.writeString(struct.sleepDegree);
      }
      if (struct.isSetSleepDuration()) {
        oprot.writeString(struct.sleepDuration);
      }
      if (struct.isSetLightSleepRatio()) {
        oprot.writeString(struct.lightSleepRatio);
      }
      if (struct.isSetAwakeSleepRatio()) {
        oprot.writeString(struct.awakeSleepRatio);
      }
      if (struct.isSetModerateSleepRatio()) {
        oprot.writeString(struct.moderateSleepRatio);
      }
      // deepSleepRatio, mask bit 36, is the last value. Nothing marks the end of the struct, so
      // the reader stops after this value.
      if (struct.isSetDeepSleepRatio()) {
        oprot.writeString(struct.deepSleepRatio);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, SleepData struct) throws org.apache.thrift.TException {
      // Has the same TTupleProtocol requirement as the tuple write.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 37-bit mask. Each set bit triggers exactly one value read, in order, so reading
      // in a different order than the writer used would put values in the wrong fields.
      BitSet incoming = iprot.readBitSet(37);
      // Fields whose bit is clear are left untouched; as in the standard read, nothing is cleared
      // first.
      if (incoming.get(0)) {
        struct.dataId = iprot.readString();
        struct.setDataIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.userId = iprot.readString();
        struct.setUserIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.deviceId = iprot.readString();
        struct.setDeviceIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.startTime = iprot.readString();
        struct.setStartTimeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.endTime = iprot.readString();
        struct.setEndTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.wakeTime = iprot.readString();
        struct.setWakeTimeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.lightTime = iprot.readString();
        struct.setLightTimeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.moderateTime = iprot.readString();
        struct.setModerateTimeIsSet(true);
      }
      if (incoming.get(8)) {
        struct.deepTime = iprot.readString();
        struct.setDeepTimeIsSet(true);
      }
      // For ints, the presence bit is set along with the value so the decoded record reports them
      // as present.
      if (incoming.get(9)) {
        struct.bodymovementTimes = iprot.readI32();
        struct.setBodymovementTimesIsSet(true);
      }
      if (incoming.get(10)) {
        struct.evaluateValue = iprot.readI32();
        struct.setEvaluateValueIsSet(true);
      }
      if (incoming.get(11)) {
        struct.curve = iprot.readString();
        struct.setCurveIsSet(true);
      }
      if (incoming.get(12)) {
        struct.temperature = iprot.readString();
        struct.setTemperatureIsSet(true);
      }
      if (incoming.get(13)) {
        struct.humidity = iprot.readString();
        struct.setHumidityIsSet(true);
      }
      if (incoming.get(14)) {
        struct.updateTime = iprot.readString();
        struct.setUpdateTimeIsSet(true);
      }
      if (incoming.get(15)) {
        struct.deviceVerson = iprot.readString();
        struct.setDeviceVersonIsSet(true);
      }
      if (incoming.get(16)) {
        struct.breathCurve = iprot.readString();
        struct.setBreathCurveIsSet(true);
      }
      if (incoming.get(17)) {
        struct.heartCurve = iprot.readString();
        struct.setHeartCurveIsSet(true);
      }
      // Mask bits 18 to 23 carry the six breath and heart ints, restoring presence bits 2 to 7 on
      // the decoded record.
      if (incoming.get(18)) {
        struct.sleepAverageBreath = iprot.readI32();
        struct.setSleepAverageBreathIsSet(true);
      }
      if (incoming.get(19)) {
        struct.sleepMaxBreath = iprot.readI32();
        struct.setSleepMaxBreathIsSet(true);
      }
      if (incoming.get(20)) {
        struct.sleepMinBreath = iprot.readI32();
        struct.setSleepMinBreathIsSet(true);
      }
      if (incoming.get(21)) {
        struct.sleepAverageHeart = iprot.readI32();
        struct.setSleepAverageHeartIsSet(true);
      }
      if (incoming.get(22)) {
        struct.sleepMaxHeart = iprot.readI32();
        struct.setSleepMaxHeartIsSet(true);
      }
      if (incoming.get(23)) {
        struct.sleepMinHeart = iprot.readI32();
        struct.setSleepMinHeartIsSet(true);
      }
      if (incoming.get(24)) {
        struct.breathValidNum = iprot.readString();
        struct.setBreathValidNumIsSet(true);
      }
      if (incoming.get(25)) {
        struct.heartRateValidNum = iprot.readString();
        struct.setHeartRateValidNumIsSet(true);
      }
      if (incoming.get(26)) {
        struct.bodyMovementMax = iprot.readString();
        struct.setBodyMovementMaxIsSet(true);
      }
      if (incoming.get(27)) {
        struct.bodyMovementPrana = iprot.readString();
        struct.setBodyMovementPranaIsSet(true);
      }
      if (incoming.get(28)) {
        struct.sleepDeviceType = iprot.readString();
        struct.setSleepDeviceTypeIsSet(true);
      }
      if (incoming.get(29)) {
        struct.sleepEfficiency = iprot.readString();
        struct.setSleepEfficiencyIsSet(true);
      }
      if (incoming.get(30)) {
        struct.fallSleepSpeed = iprot.readString();
        struct.setFallSleepSpeedIsSet(true);
      }
      if (incoming.get(31)) {
        struct.sleepDegree = iprot.readString();
        struct.setSleepDegreeIsSet(true);
      }
      if (incoming.get(32)) {
        struct.sleepDuration = iprot.readString();
        struct.setSleepDurationIsSet(true);
      }
      if (incoming.get(33)) {
        struct.lightSleepRatio = iprot.readString();
        struct.setLightSleepRatioIsSet(true);
      }
      if (incoming.get(34)) {
        struct.awakeSleepRatio = iprot.readString();
        struct.setAwakeSleepRatioIsSet(true);
      }
      if (incoming.get(35)) {
        struct.moderateSleepRatio = iprot.readString();
        struct.setModerateSleepRatioIsSet(true);
      }
      // Bit 36 carries deepSleepRatio; after it the stream is positioned just past this struct.
      if (incoming.get(36)) {
        struct.deepSleepRatio = iprot.readString();
        struct.setDeepSleepRatioIsSet(true);
      }
    }
  }

}
