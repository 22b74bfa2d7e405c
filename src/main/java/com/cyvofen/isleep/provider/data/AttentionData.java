/*
 * A plain holder for one followed-user record: id, nickname, remark name, timestamps and delete
 * flag, all stored as strings.
 */
package com.cyvofen.isleep.provider.data;

public class AttentionData {
    //用户唯一识别码
    public String user_unique_id;
    //用户昵称
    public String user_nick_name;
    //关注者用户备注名  
    public String user_remark_name;
    //添加时间
    public String add_time;
    //更新时间  
    public String update_time;
    //删除标记
    public String delete_flag;
}
