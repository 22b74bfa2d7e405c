/*
 * A plain record of one module enter or exit event; operating_mark holds an OPERATING_MARK code as
 * text.
 */
package com.cyvofen.isleep.provider.data;

public class ModuleRecordsData {
    // 记录唯一标识
    public String _id;
    // 模块名称
    public String module_name;
    // 模块二级名称
    public String module_sub_name;
    // 操作名称
    public String operating_mark;
    // 操作时间
    public String operating_time;
    // 添加时间
    public String add_time;
}
