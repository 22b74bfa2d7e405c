/*
 * Holds one family relation record made of six optional strings and moves it to and from Thrift
 * protocols. Serialization goes through read and write, which look up a scheme in the static
 * schemes map by the class the protocol reports. The standard scheme writes tagged fields ended by
 * a stop marker. The tuple scheme writes a six-bit presence mask followed by the present values in
 * a fixed order. A field counts as set exactly when its string is non-null, and the setters, unset
 * methods, equals, compareTo and both schemes all share that rule; Java serialization reuses the
 * same read and write with the compact protocol.
 */
package com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.family;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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

/**
 * 家人关系
 * 
 */
public class Relation implements TBase<Relation, Relation._Fields>, Serializable, Cloneable {
    /**
     * Struct name passed to writeStructBegin by the standard writer; the descriptors below carry
     * wire ids 1 to 6, which must stay in step with _Fields and with the case labels in the
     * standard reader.
     */
    private static final TStruct STRUCT_DESC = new TStruct("Relation");

    /**
     * Each descriptor pairs a field name with its wire type and id; the standard writer emits it
     * before the value, and the reader matches incoming values by id and type, not by name.
     */
    private static final TField MY_ID_FIELD_DESC = new TField("myId", TType.STRING, (short)1);
    private static final TField FOLK_ID_FIELD_DESC = new TField("folkId", TType.STRING, (short)2);
    private static final TField I_AM_CODE_FIELD_DESC = new TField("iAmCode", TType.STRING, (short)3);
    private static final TField TA_IS_CODE_FIELD_DESC = new TField("taIsCode", TType.STRING, (short)4);
    private static final TField CALL_ME_FIELD_DESC = new TField("callMe", TType.STRING, (short)5);
    private static final TField CALL_TA_FIELD_DESC = new TField("callTa", TType.STRING, (short)6);

    /**
     * Maps the scheme class a protocol reports to the factory that builds the matching reader and
     * writer; read and write below do this lookup, and only the standard and tuple schemes are
     * registered.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    static {
        schemes.put(StandardScheme.class, new RelationStandardSchemeFactory());
        schemes.put(TupleScheme.class, new RelationTupleSchemeFactory());
    }

    /**
     * Public fields may be read or assigned directly; null means the field is absent, so it is
     * neither written nor counted as set.
     */
    public String myId;
    public String folkId;
    public String iAmCode;
    public String taIsCode;
    public String callMe;
    public String callTa;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements TFieldIdEnum {
        /**
         * Each constant binds a wire id to a field name; findByThriftId and the byName index both
         * depend on these pairs staying correct.
         */
        MY_ID((short)1, "myId"),
        FOLK_ID((short)2, "folkId"),
        I_AM_CODE((short)3, "iAmCode"),
        TA_IS_CODE((short)4, "taIsCode"),
        CALL_ME((short)5, "callMe"),
        CALL_TA((short)6, "callTa");

        /**
         * Filled once from every constant in the static block below, so findByName is a single
         * hash lookup; an unknown name gives null.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Ids outside 1 to 6, for example 0 or 7, fall to default and yield null, which
            // fieldForId passes straight to its caller.
            switch(fieldId) {
                case 1: // MY_ID
                    return MY_ID;
                case 2: // FOLK_ID
                    return FOLK_ID;
                case 3: // I_AM_CODE
                    return I_AM_CODE;
                case 4: // TA_IS_CODE
                    return TA_IS_CODE;
                case 5: // CALL_ME
                    return CALL_ME;
                case 6: // CALL_TA
                    return CALL_TA;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // Turns the null from findByThriftId into an exception; for example id 9 raises "Field
            // 9 doesn't exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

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

    /**
     * Per-field metadata, with every string at DEFAULT requirement; it is made unmodifiable and
     * registered under Relation.class so Thrift's metadata lookups can find it.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // EnumMap iterates in declaration order, so entries follow the field ids 1 to 6.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.MY_ID, new FieldMetaData("myId", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.FOLK_ID, new FieldMetaData("folkId", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.I_AM_CODE, new FieldMetaData("iAmCode", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.TA_IS_CODE, new FieldMetaData("taIsCode", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CALL_ME, new FieldMetaData("callMe", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CALL_TA, new FieldMetaData("callTa", TFieldRequirementType.DEFAULT, 
            new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Relation.class, metaDataMap);
    }

    public Relation() {
    }

    public Relation(
      String myId,
      String folkId,
      String iAmCode,
      String taIsCode,
      String callMe,
      String callTa)
    {
        // Calls the empty constructor, then stores each argument as given; a null argument leaves
        // that field unset.
        this();
        this.myId = myId;
        this.folkId = folkId;
        this.iAmCode = iAmCode;
        this.taIsCode = taIsCode;
        this.callMe = callMe;
        this.callTa = callTa;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public Relation(Relation other) {
        // Copies only set fields; because String is immutable, sharing the reference is enough for
        // a deep copy, and reassigning a field on other later does not affect this instance.
        if (other.isSetMyId()) {
            this.myId = other.myId;
        }
        if (other.isSetFolkId()) {
            this.folkId = other.folkId;
        }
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
    }

    /**
     * Returns an independent copy built by the copy constructor.
     */
    public Relation deepCopy() {
        return new Relation(this);
    }

    @Override
    public void clear() {
        // Resets all six fields to null, which is the unset state for each of them.
        this.myId = null;
        this.folkId = null;
        this.iAmCode = null;
        this.taIsCode = null;
        this.callMe = null;
        this.callTa = null;
    }

    public String getMyId() {
        return this.myId;
    }

    /**
     * Returns this so setters can be chained; passing null has the same effect as unsetMyId.
     */
    public Relation setMyId(String myId) {
        this.myId = myId;
        return this;
    }

    public void unsetMyId() {
        this.myId = null;
    }

    /** Returns true if field myId is set (has been assigned a value) and false otherwise */
    public boolean isSetMyId() {
        // Presence is only a non-null check with no separate flag; equals, compareTo and the tuple
        // writer all rely on this rule.
        return this.myId != null;
    }

    /**
     * Only false has an effect, clearing the value; true cannot supply a value, so the readers
     * call it after assigning the string and it changes nothing there.
     */
    public void setMyIdIsSet(boolean value) {
        if (!value) {
            this.myId = null;
        }
    }

    public String getFolkId() {
        return this.folkId;
    }

    /**
     * Chainable like setMyId; for example new Relation().setMyId(a).setFolkId(b) leaves the other
     * four fields unset.
     */
    public Relation setFolkId(String folkId) {
        this.folkId = folkId;
        return this;
    }

    public void unsetFolkId() {
        this.folkId = null;
    }

    /** Returns true if field folkId is set (has been assigned a value) and false otherwise */
    public boolean isSetFolkId() {
        return this.folkId != null;
    }

    public void setFolkIdIsSet(boolean value) {
        if (!value) {
            this.folkId = null;
        }
    }

    public String getIAmCode() {
        return this.iAmCode;
    }

    public Relation setIAmCode(String iAmCode) {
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

    public void setIAmCodeIsSet(boolean value) {
        if (!value) {
            this.iAmCode = null;
        }
    }

    public String getTaIsCode() {
        return this.taIsCode;
    }

    public Relation setTaIsCode(String taIsCode) {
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

    public void setTaIsCodeIsSet(boolean value) {
        if (!value) {
            this.taIsCode = null;
        }
    }

    public String getCallMe() {
        return this.callMe;
    }

    public Relation setCallMe(String callMe) {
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

    public void setCallMeIsSet(boolean value) {
        if (!value) {
            this.callMe = null;
        }
    }

    public String getCallTa() {
        return this.callTa;
    }

    public Relation setCallTa(String callTa) {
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

    public void setCallTaIsSet(boolean value) {
        if (!value) {
            this.callTa = null;
        }
    }

    /**
     * Generic setter keyed by _Fields: a null value goes to the matching unset method, and
     * anything else is cast to String, so a non-String value throws ClassCastException. A null
     * field makes the enum switch throw NullPointerException.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
        case MY_ID:
            if (value == null) {
                unsetMyId();
            } else {
                setMyId((String)value);
            }
            break;

        case FOLK_ID:
            if (value == null) {
                unsetFolkId();
            } else {
                setFolkId((String)value);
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

        }
    }

    /**
     * Returns the raw field value, which is null when the field is unset; the trailing
     * IllegalStateException is reached only if a constant has no case here.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
        case MY_ID:
            return getMyId();

        case FOLK_ID:
            return getFolkId();

        case I_AM_CODE:
            return getIAmCode();

        case TA_IS_CODE:
            return getTaIsCode();

        case CALL_ME:
            return getCallMe();

        case CALL_TA:
            return getCallTa();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException
        // before the switch runs.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case MY_ID:
            return isSetMyId();
        case FOLK_ID:
            return isSetFolkId();
        case I_AM_CODE:
            return isSetIAmCode();
        case TA_IS_CODE:
            return isSetTaIsCode();
        case CALL_ME:
            return isSetCallMe();
        case CALL_TA:
            return isSetCallTa();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Delegates to the typed overload for any Relation instance, including subclasses; any
        // other type, or null, gives false.
        if (that == null)
            return false;
        if (that instanceof Relation)
            return this.equals((Relation)that);
        return false;
    }

    public boolean equals(Relation that) {
        if (that == null)
            return false;

        // For each field, both unset counts as a match, one set and one unset is a mismatch, and
        // both set compares the strings with equals. For example, myId "a" against null returns
        // false at once, while null against null moves on to folkId.
        boolean this_present_myId = true && this.isSetMyId();
        boolean that_present_myId = true && that.isSetMyId();
        if (this_present_myId || that_present_myId) {
            if (!(this_present_myId && that_present_myId))
                return false;
            if (!this.myId.equals(that.myId))
                return false;
        }

        boolean this_present_folkId = true && this.isSetFolkId();
        boolean that_present_folkId = true && that.isSetFolkId();
        if (this_present_folkId || that_present_folkId) {
            if (!(this_present_folkId && that_present_folkId))
                return false;
            if (!this.folkId.equals(that.folkId))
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

        // Reached only when all six fields matched under the presence-then-value rule above.
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, which keeps the hash consistent with equals whatever the field
        // values are.
        return 0;
    }

    public int compareTo(Relation other) {
        // Instances of different runtime classes are ordered by class name before any field is
        // compared.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        Relation typedOther = (Relation)other;

        // Fields are compared in id order, presence first. Boolean false sorts before true, so an
        // unset field orders before a set one; for example, myId null against "a" gives a negative
        // result. Strings are compared only when both are set, and the first nonzero result
        // decides.
        lastComparison = Boolean.valueOf(isSetMyId()).compareTo(typedOther.isSetMyId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMyId()) {
            lastComparison = TBaseHelper.compareTo(this.myId, typedOther.myId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFolkId()).compareTo(typedOther.isSetFolkId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFolkId()) {
            lastComparison = TBaseHelper.compareTo(this.folkId, typedOther.folkId);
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
        // Zero means every field matched in both presence and value, which agrees with equals.
        return 0;
    }

    /**
     * Returns null for an id outside 1 to 6, just as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Picks the scheme by the class the protocol reports and lets it fill this instance; fields
     * the input does not carry keep their current values, since neither scheme clears them first.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Serializes through the scheme matching the protocol, so the same object can go out as tagged
     * fields or as a tuple.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Lists all six fields in id order and writes null for unset ones; with only myId set to
        // a, the result is Relation(myId:a, folkId:null, iAmCode:null, taIsCode:null, callMe:null,
        // callTa:null).
        StringBuilder sb = new StringBuilder("Relation(");
        boolean first = true;

        sb.append("myId:");
        if (this.myId == null) {
            sb.append("null");
        } else {
            sb.append(this.myId);
        }
        first = false;
        // first is always false at this point, so a comma separator comes before every field after
        // myId.
        if (!first) sb.append(", ");
        sb.append("folkId:");
        if (this.folkId == null) {
            sb.append("null");
        } else {
            sb.append(this.folkId);
        }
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
        sb.append(")");
        return sb.toString();
    }

    /**
     * All fields are at DEFAULT requirement, so there is nothing to enforce; the standard scheme
     * calls this after reading and before writing.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization hook: it writes the struct with the compact protocol directly onto the
     * object stream and wraps any TException in IOException, so callers see a standard
     * serialization failure.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Reads back what writeObject wrote, using the same compact protocol; both sides must use
     * matching protocols for the bytes to line up.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Builds a new standard scheme object on each call to read or write.
     */
    private static class RelationStandardSchemeFactory implements SchemeFactory {
        public RelationStandardScheme getScheme() {
            return new RelationStandardScheme();
        }
    }

    private static class RelationStandardScheme extends StandardScheme<Relation> {

        /**
         * Reads field headers until a STOP marker and dispatches on the wire id. Field order on
         * the wire does not matter, and a repeated id overwrites the earlier value.
         */
        public void read(TProtocol iprot, Relation struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                // The STOP header marks the end of the field list, so the loop exits before the
                // switch.
                if (schemeField.type == TType.STOP) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // MY_ID
                        // A known id with an unexpected type is skipped rather than rejected, so
                        // the rest of the struct can still be read.
                        if (schemeField.type == TType.STRING) {
                            struct.myId = iprot.readString();
                            struct.setMyIdIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // FOLK_ID
                        if (schemeField.type == TType.STRING) {
                            struct.folkId = iprot.readString();
                            struct.setFolkIdIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // I_AM_CODE
                        if (schemeField.type == TType.STRING) {
                            struct.iAmCode = iprot.readString();
                            struct.setIAmCodeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // TA_IS_CODE
                        if (schemeField.type == TType.STRING) {
                            struct.taIsCode = iprot.readString();
                            struct.setTaIsCodeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // CALL_ME
                        if (schemeField.type == TType.STRING) {
                            struct.callMe = iprot.readString();
                            struct.setCallMeIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // CALL_TA
                        if (schemeField.type == TType.STRING) {
                            struct.callTa = iprot.readString();
                            struct.setCallTaIsSet(true);
                        } else { 
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Ids this struct does not know are skipped whole, so input carrying extra
                    // fields still reads.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs only after the whole struct has been consumed, so the input is already past the
            // struct when this check happens.
            struct.validate();
        }

        /**
         * Validates first, then writes each non-null field with its descriptor and closes with a
         * stop marker; unset fields are left off the wire entirely, and the reader treats them as
         * absent.
         */
        public void write(TProtocol oprot, Relation struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.myId != null) {
                oprot.writeFieldBegin(MY_ID_FIELD_DESC);
                oprot.writeString(struct.myId);
                oprot.writeFieldEnd();
            }
            if (struct.folkId != null) {
                oprot.writeFieldBegin(FOLK_ID_FIELD_DESC);
                oprot.writeString(struct.folkId);
                oprot.writeFieldEnd();
            }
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
            // The stop marker is what ends the reader's loop, so it must follow the last field.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Factory for the tuple form, used when the protocol reports the tuple scheme.
     */
    private static class RelationTupleSchemeFactory implements SchemeFactory {
        public RelationTupleScheme getScheme() {
            return new RelationTupleScheme();
        }
    }

    /**
     * Positional encoding with no field headers: both sides must agree on field order and on the
     * six-bit mask, so adding or reordering fields changes the format peers expect.
     */
    private static class RelationTupleScheme extends TupleScheme<Relation> {

        @Override
        public void write(TProtocol prot, Relation struct) throws TException {
            // The cast relies on this scheme being chosen only for protocols that report the tuple
            // scheme.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i marks field id i+1 as present; for example, with only myId and callMe set,
            // bits 0 and 4 are on and just those two strings follow.
            BitSet optionals = new BitSet();
            if (struct.isSetMyId()) {
                optionals.set(0);
            }
            if (struct.isSetFolkId()) {
                optionals.set(1);
            }
            if (struct.isSetIAmCode()) {
                optionals.set(2);
            }
            if (struct.isSetTaIsCode()) {
                optionals.set(3);
            }
            if (struct.isSetCallMe()) {
                optionals.set(4);
            }
            if (struct.isSetCallTa()) {
                optionals.set(5);
            }
            // Writes exactly six bits so the reader can request the same width.
            oprot.writeBitSet(optionals, 6);
            // Values follow in id order, one per set bit, with no ids or types.
            if (struct.isSetMyId()) {
                oprot.writeString(struct.myId);
            }
            if (struct.isSetFolkId()) {
                oprot.writeString(struct.folkId);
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
        }

        @Override
        public void read(TProtocol prot, Relation struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The width must match the writer's 6; each set bit then pulls the next string in
            // order, so this read order has to match the write order above.
            BitSet incoming = iprot.readBitSet(6);
            if (incoming.get(0)) {
                struct.myId = iprot.readString();
                struct.setMyIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.folkId = iprot.readString();
                struct.setFolkIdIsSet(true);
            }
            if (incoming.get(2)) {
                struct.iAmCode = iprot.readString();
                struct.setIAmCodeIsSet(true);
            }
            if (incoming.get(3)) {
                struct.taIsCode = iprot.readString();
                struct.setTaIsCodeIsSet(true);
            }
            if (incoming.get(4)) {
                struct.callMe = iprot.readString();
                struct.setCallMeIsSet(true);
            }
            if (incoming.get(5)) {
                struct.callTa = iprot.readString();
                struct.setCallTaIsSet(true);
            }
        }
    }

}
