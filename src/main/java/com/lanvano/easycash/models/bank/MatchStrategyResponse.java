/*
 * Network response whose body wraps a single TestDisplayStrategy.
 */
package com.lanvano.easycash.models.bank;

import com.lanvano.easycash.models.home.TestDisplayStrategy;
import com.lanvano.idnbaselib.model.IdnBaseResult;

import java.io.Serializable;

public class MatchStrategyResponse extends IdnBaseResult {

    public MatchStrategyData body;

    @Override
    public boolean isSuccess() {
        // Success needs both the base check and a non-null body, so a successful result always has
        // a body; strategy inside it may still be null.
        return super.isSuccess() && body != null;
    }

    public class MatchStrategyData implements Serializable {

        public TestDisplayStrategy strategy;
    }
}
