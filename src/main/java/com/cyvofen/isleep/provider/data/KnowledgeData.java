/*
 * A plain holder for one knowledge entry: id, title, content, common-sense text, question analysis
 * and timestamps, all as strings.
 */
package com.cyvofen.isleep.provider.data;

public class KnowledgeData {
    // 知识识别码
    public String knowledge_id;
    // 知识标题
    public String knowledge_title;
    // 知识内容
    public String knowledge_content;
    // 常识
    public String common_sense;
    // 问题与分析
    public String question_analysis;
    // 添加时间
    public String add_time;
    // 更新时间
    public String update_time;
}
