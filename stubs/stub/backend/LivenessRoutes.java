/*
 * Stand-in endpoints for the liveness and KTP capture steps (not the real backend). The server
 * hands out the short-lived tokens the vendor SDKs start with, made up fresh per request and kept
 * in its tables:
 *   livenessLicenses  licence token -> mobile number  (ADVANCE: api/advance/AuthorizationCode)
 *   faceBizTokens     biz token -> mobile number      (Face++ v5: api/facePP/v5/getBizToken)
 * A request without a mobile number is refused with 400. Whether a token is any good is decided
 * by the SDKs' own licence checks, which stay in force.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

public final class LivenessRoutes implements LendingServer.Module {

    static {
        LendingServer.addModule(LivenessRoutes.class);
    }

    private LendingServer server;

    @Override
    public void register(LendingServer server) {
        this.server = server;
        server.route("api/advance/AuthorizationCode", this::authorizationCode)
                .route("api/facePP/v5/getBizToken", this::faceBizToken);
    }

    private Object authorizationCode(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String license = UUID.randomUUID().toString();
        server.table("livenessLicenses").put(license, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("license", license);
        return body;
    }

    private Object faceBizToken(LendingServer.Request request) throws LendingServer.ApiError {
        String mobile = request.require("mobileNumber");
        String token = UUID.randomUUID().toString().replace("-", "");
        server.table("faceBizTokens").put(token, mobile);
        JsonObject body = new JsonObject();
        body.addProperty("facePPBizToken", token);
        body.addProperty("livenessType", "FACEPP_V5");
        return body;
    }
}
