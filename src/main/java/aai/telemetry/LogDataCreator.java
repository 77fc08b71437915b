/*
 * Builds a LogData from the message and extras fields, which must be set before create is called.
 */
package aai.telemetry;

import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.LogData;

import java.util.Map;

class LogDataCreator implements DataCreator<LogData> {
    String message;
    Map extras;

    @Override
    public LogData create() {
        return new LogData.Builder(this.message).putAllExtras(extras).build();
    }
}
