package ai.advance.network.requestbody;

/**
 * A request body; RequestBodyWriter writes it according to its kind.
 */
public abstract class AAIRequestBody {
    /**
     * Size in bytes of what will be sent.
     */
    public abstract int getContentLength();
}
