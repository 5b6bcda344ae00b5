/*
 * Holds one log row as it moves between DataBaseHelper and the upload. Its field names match the
 * table's column names, and DataBaseHelper copies each field to and from its column by hand. id is
 * filled only when rows are read back, and deleteLogInfoList uses it as the key to remove them.
 */
package com.vallevel.platform.database;

/**
 * One behaviour-log row: a page view (time on page) or a click event, with the device and the
 * session it happened in. Kept in the local database until it is uploaded.
 */
public class TkLogBean {
    /** Row id in the local database; not sent. */
    private transient long id;
    private String source_device;
    private String source_device_version;
    private String system_version;
    private String create_date;
    private String session_token;
    private String page_token;
    private String log_object_type;
    /**
     * Stored in an INTEGER column and read back with getInt.
     */
    private int time_on_page;
    private String log_content;

    /**
     * A bean built in memory and never read from the table keeps id 0. AUTOINCREMENT ids start at
     * 1, so deleting such a bean removes nothing.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSource_device() {
        return source_device;
    }

    public void setSource_device(String source_device) {
        this.source_device = source_device;
    }

    public String getSource_device_version() {
        return source_device_version;
    }

    public void setSource_device_version(String source_device_version) {
        this.source_device_version = source_device_version;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public String getPage_token() {
        return page_token;
    }

    public void setPage_token(String page_token) {
        this.page_token = page_token;
    }

    public String getLog_object_type() {
        return log_object_type;
    }

    public void setLog_object_type(String log_object_type) {
        this.log_object_type = log_object_type;
    }

    public int getTime_on_page() {
        return time_on_page;
    }

    public void setTime_on_page(int time_on_page) {
        this.time_on_page = time_on_page;
    }

    public String getLog_content() {
        return log_content;
    }

    public void setLog_content(String log_content) {
        this.log_content = log_content;
    }
}
