/*
 * A plain holder for the current and new version strings of the app, model data and knowledge
 * content, keyed by _id.
 */
package com.cyvofen.isleep.provider.data;

public class SystemData {
    /**
     * 唯一识别码
     */
    public String _id;

    /**
     * 当前app版本号
     */
    public String current_app_verson;

    /**
     * 新app版本号
     */
    public String new_app_verson;

    /**
     * 当前模型版本号
     */
    public String current_model_data_verson;

    /**
     * 新模型版本号
     */
    public String new_model_data_verson;

    /**
     * 当前知识版本号
     */
    public String current_knowledge_verson;

    /**
     * 新知识版本号
     */
    public String new_knowledge_verson;
}
