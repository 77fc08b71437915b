package ai.advance.network;

/**
 * Sends a request and waits for its response.
 */
public interface HttpClient {
    AAIResponse send(AAIRequest request);
}
