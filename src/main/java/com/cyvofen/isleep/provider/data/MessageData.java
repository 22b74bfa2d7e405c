package com.cyvofen.isleep.provider.data;

/**
 * message_type, processing_status and delete_flag hold the MESSAGE_TYPE, PROCESSING_STATUS and
 * DELETE_FLAG codes from CommonConstant as strings.
 */
public class MessageData {
    // 用户唯一识别码
    public String user_unique_id;
    // 消息识别码
    public String message_id;
    // 消息标题
    public String message_title;
    // 消息内容
    public String message_content;
    // 消息类型 0：系统消息  1：推广宣传  2：其它
    public String message_type;
    // 消息处理状态 0：未阅读  1：已阅读
    public String processing_status;
    // 消息接受时间
    public String message_time;
    // 消息已读时间
    public String read_time;
    // 删除标记  0：未删除   1：已删除
    public String delete_flag;
    // 添加时间
    public String add_time;
    // 更新时间
    public String update_time;
}
