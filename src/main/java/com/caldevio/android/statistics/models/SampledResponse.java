package com.caldevio.android.statistics.models;

/**
 * 抽样响应
 */
public class SampledResponse extends StatisticsBaseResponse {

  /**
   * {
   * "body": {
   * "sampled": false,
   * "intervalSeconds": 5400,
   * "sampleId": "string",
   * "sampleIntervalSeconds": 2700
   * }
   * }
   */
  public Body body;

  /**
   * Fields missing from the JSON keep their Java defaults (false, 0 or null); threshold is absent
   * from the sample above.
   */
  public class Body {
    /**
     * 开关
     */
    public boolean sampled;
    /**
     * 进行周期多少秒
     */
    public int intervalSeconds;
    /**
     * 间隔多少秒
     */
    public int sampleIntervalSeconds;
    /**
     * 阈值
     */
    public int threshold;
    /**
     * 唯一id
     */
    public String sampleId;
  }


}
