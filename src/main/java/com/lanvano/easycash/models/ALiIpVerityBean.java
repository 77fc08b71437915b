package com.lanvano.easycash.models;

import java.io.Serializable;

/*
    {
      "success": false,
      "message": null,
      "session_id": "<session_id>",
      "session_payload": "<session_payload>",
      "out_id": "<out_id>"
    }
 */
@SuppressWarnings("unused")
public class ALiIpVerityBean implements Serializable {
    /**
     * Field names mirror the snake_case JSON keys shown above; renaming one stops it matching its
     * key.
     */
    public boolean success;
    public String message;
    public String session_id;
    public String session_payload;
    public String out_id;
}
