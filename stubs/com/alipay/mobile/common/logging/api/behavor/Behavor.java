// Stand-in for mPaaS's Behavor: one behaviour-log record.
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private int loggerLevel = 2;
    private String behaviourPro, seedID, userCaseID, param1, param2, param3;
    private final Map<String, String> extParams = new LinkedHashMap<String, String>();

    public void setLoggerLevel(int loggerLevel) { this.loggerLevel = loggerLevel; }
    public void setBehaviourPro(String behaviourPro) { this.behaviourPro = behaviourPro; }
    public void setSeedID(String seedID) { this.seedID = seedID; }
    public void setUserCaseID(String userCaseID) { this.userCaseID = userCaseID; }
    public void setParam1(String param1) { this.param1 = param1; }
    public void setParam2(String param2) { this.param2 = param2; }
    public void setParam3(String param3) { this.param3 = param3; }
    public void addExtParam(String key, String value) { extParams.put(key, value); }

    @Override
    public String toString() {
        return "[" + loggerLevel + "] " + behaviourPro + "/" + seedID + "/" + userCaseID + " "
                + param1 + "," + param2 + "," + param3 + " " + extParams;
    }
}
