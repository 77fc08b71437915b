/*
 * Combines several IConfigRole checks with logical AND. Null arguments are dropped, an empty set
 * counts as satisfied, and isSatisfied stops at the first failing role. Config uses the result to
 * decide whether a value may be fetched and parsed.
 */
package com.lanvano.idnbaselib.configmanager;

import java.util.ArrayList;
import java.util.List;

public class MergeRole implements IConfigRole {

    private final List<IConfigRole> roles = new ArrayList<>();

    public MergeRole(IConfigRole... iConfigRoles) {
        if (iConfigRoles != null) {
            for (IConfigRole iConfigRole : iConfigRoles) {
                if (iConfigRole != null) roles.add(iConfigRole);
            }
        }
    }

    public static MergeRole of(IConfigRole... iConfigRoles) {
        return new MergeRole(iConfigRoles);
    }

    @Override
    public boolean isSatisfied() {
        if (roles.isEmpty()) {
            return true;
        }

        for (IConfigRole iConfigRole : roles) {
            if (!iConfigRole.isSatisfied()) {
                return false;
            }
        }

        return true;
    }
}
