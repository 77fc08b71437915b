package ai.advance.common.entity;

/**
 * The envelope of the SDK server's replies: a code, a message, a success flag and the data text.
 */
public class BaseResultEntity {
    public String code;
    public String message;
    public boolean success;
    public String data;
}
