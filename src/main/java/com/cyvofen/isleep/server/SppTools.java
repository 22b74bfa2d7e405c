/*
 * Serializes an Event into a framed text message and parses such a message back into an Event.
 * getProtocol builds "@NNN:id $type {AD:address DT:date L:bytes T:content}", escaping backslashes
 * and angle brackets, where NNN is the whole frame's byte length in
 * BluetoothThreadManager.CHARSET. getEvent pulls each field back out through getStr, using the
 * same markers as delimiters.
 */
package com.cyvofen.isleep.server;

import android.content.Context;

import com.cyvofen.isleep.ble.event.Event;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SppTools {

    private static final String HEAD = "@";

    private static final String TAIL = "";

    private static final String PREFIX_FLAG = " {";

    private static final String SUFFIX_FLAG = "}";

    private static final String REG_PREFIX = " \\{";

    private static final String REG_SUFFIX = "\\}";

    private static final String TYPE = " $";

    private static final String REG_TYPE = " \\$";

    private static final String ADDRESS = "AD:";

    private static final String DATA = " DT:";

    private static final String LENGTH = " L:";

    private static final String CONTENT = " T:";

    private static String getType(Event chat) {
        return TYPE + chat.getType();
    }

    private static String getAddress(Event chat) {
        return ADDRESS + chat.getAddress();
    }

    private static String getData(Event chat) {
        return DATA + chat.getDate();
    }

    /**
     * 将传入的字符串进行字节数的转换“ L:xxx T: xxxxxx”.
     */
    private static String getContent(Event msg) {
        String content = msg.getContent();
        // L: carries the byte count in the shared charset, not the character count, so multi-byte
        // characters make it larger than content.length().
        return LENGTH + content.getBytes(BluetoothThreadManager.CHARSET).length + CONTENT
                + content;
    }

    /**
     * 将传入的字符串添加括号.
     */
    private static String getMessage(Event chat) {
        return getType(chat) + PREFIX_FLAG + getAddress(chat) + getData(chat)
                + getContent(chat) + SUFFIX_FLAG;
    }

    /**
     * 对信息内容处理.
     */
    public static String getProtocol(Event data, Context context) {
        String str = null;
        if (data != null) {
            String msg = getMessage(data);
            // Backslashes are doubled before the angle-bracket steps; done after them, the
            // backslashes those steps insert would be doubled as well.
            msg = msg.replace("\\", "\\\\");
            msg = msg.replace("<", "\\<");
            msg = msg.replace(">", "\\>");
            DecimalFormat decimalFormat = new DecimalFormat("000");
            int id = data.getId();
            msg = HEAD + "000:" + id + msg + TAIL;

            // The length is measured with the "000" placeholder still in place, and a length under
            // 1000 formats to three digits again, so the count still fits the finished frame: a
            // 57-byte frame starts "@057:". replaceFirst hits the header placeholder because it
            // sits right after HEAD.
            int msgLen = msg.getBytes(BluetoothThreadManager.CHARSET).length;
            str = msg.replaceFirst("000", decimalFormat.format(msgLen));
        }

        return str;
    }

    public static Event getEvent(String msg) {

        String type = getStr(msg, REG_TYPE, REG_PREFIX);

        String address = getStr(msg, ADDRESS, DATA);

        String date = getStr(msg, DATA, LENGTH);

        // Content runs up to the last "}" in the message, because the negative lookahead rejects
        // any "}" that has another after it, so braces inside the content are kept.
        String content = getStr(msg, CONTENT, REG_SUFFIX + "(?!.*" + REG_SUFFIX + ")");

        Event chat = new Event(type, address, date, content, 0);

        return chat;
    }

    /**
     * 处理匹配.
     */
    private static String getStr(String str, String prefix, String suffix) {
        String result = null;
        // Lookbehind and lookahead keep the delimiters out of the match, and the lazy .+? stops at
        // the first suffix. With no match the field is null, and '.' does not cross line breaks.
        Pattern pattern = Pattern.compile("(?<=" + prefix + ").+?(?=" + suffix + ")");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            result = matcher.group();
        }
        return result;
    }
}
