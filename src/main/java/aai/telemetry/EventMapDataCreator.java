/*
 * Builds an EventData from the name and properties fields, which must be set before create is
 * called.
 */
package aai.telemetry;

import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.EventData;

import java.util.Map;

class EventMapDataCreator implements DataCreator<EventData> {
    Map properties;
    String name;

    @Override
    public EventData create() {
        return new EventData.Builder(name).putAllProperties(properties).build();
    }
}
