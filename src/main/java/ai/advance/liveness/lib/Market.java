package ai.advance.liveness.lib;

/**
 * The service region the SDK is set up for; its alias is what the native settings receive.
 */
public enum Market {
    Indonesia("Indonesia"),
    Singapore("Singapore");

    private final String alias;

    Market(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
