/*
 * A reply carrying the reported red task as the server holds it.
 */
package com.valrera.android.xsbusi.module;

public class RedTaskReportResult extends BaseRespBean {
    public RedTaskConfig data;
}
