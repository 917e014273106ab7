// Stand-in for the closed Inno device-identity SDK: the start options, only kept.
package com.inno.innosdk.pb;

public class Option {
    public boolean reportJSData;
    public String turl;
    public boolean fcUpload;

    public void setbReportJSData(boolean reportJSData) {
        this.reportJSData = reportJSData;
    }

    public void setTurl(String turl) {
        this.turl = turl;
    }

    public void setFcUpload(boolean fcUpload) {
        this.fcUpload = fcUpload;
    }
}
